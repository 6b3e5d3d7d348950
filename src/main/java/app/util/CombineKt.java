package app.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import hb.n_2;

import app.kotlin.internal.j_2;
import app.kotlin.internal.k_2;

/**
 * Convenience methods to combine several {@link LiveData}
 */
public final class CombineKt {
    /**
     * Method allows combining two {@link LiveData} and apply custom merge logic
     *
     * @param other    Source {@link LiveData}
     * @param onChange Function that will compute output value based on two sources
     * @return Provides output result of combining two LiveData
     */
    public static final <T, A, B> MediatorLiveData<T> combineAndCompute(LiveData<A> $this$combineAndCompute, final LiveData<B> other, final he.c_2<? super A, ? super B, ? extends T> onChange) {
        j_2.b($this$combineAndCompute, "$this$combineAndCompute");
        j_2.b(other, "other");
        j_2.b(onChange, "onChange");
        final LiveData<A> source1 = $this$combineAndCompute;
        // Flags record whether a source has fired at all, so an emitted null still counts. They
        // live in objects so the observers can flip them from inside the closures.
        final hf.o_2.a_2 isSource1Initialized = new hf.o_2.a_2();
        isSource1Initialized.a = false;
        final LiveData<B> source2 = other;
        final hf.o_2.a_2 isSource2Initialized = new hf.o_2.a_2();
        isSource2Initialized.a = false;

        final MediatorLiveData result = new MediatorLiveData();
        // Emits a computed value once every source has delivered at least one value
        final class Updater extends k_2 implements he.a_2 {
            public final void b() {
                // Both values are read from the sources here, not taken from the observer
                // arguments, so every run combines the two sides.
                A t1 = source1.b();
                B t2 = source2.b();

                // Nothing is emitted until every source has fired once. If source1 fires alone,
                // nothing comes out; once source2 also fires, each later change from either source
                // recomputes.
                if (isSource1Initialized.a && isSource2Initialized.a) {
                    result.b(onChange.a(t1, t2));
                }
            }

            Updater() {
                super(0);
            }

            @Override
            public Object a() {
                b();
                return n_2.a;
            }
        }
        final he.a_2 updater = new Updater();
        // Each observer sets its flag before calling the updater, so the change that completes the
        // set already produces output.
        result.addSource(source1, (Observer) new Observer<A>() {
            @Override
            public final void onChanged(A a) {
                isSource1Initialized.a = true;
                updater.a();
            }
        });
        result.addSource(source2, (Observer) new Observer<B>() {
            @Override
            public final void onChanged(B b) {
                isSource2Initialized.a = true;
                updater.a();
            }
        });
        return result;
    }

    /**
     * Three-source form of the method above. Output waits until all three sources have fired at
     * least once.
     */
    public static final <T, A, B, C> MediatorLiveData<T> combineAndCompute(LiveData<A> $this$combineAndCompute, final LiveData<B> other, final LiveData<C> third, final he.d_2<? super A, ? super B, ? super C, ? extends T> onChange) {
        j_2.b($this$combineAndCompute, "$this$combineAndCompute");
        j_2.b(other, "other");
        j_2.b(third, "third");
        j_2.b(onChange, "onChange");
        final LiveData<A> source1 = $this$combineAndCompute;
        final hf.o_2.a_2 isSource1Initialized = new hf.o_2.a_2();
        isSource1Initialized.a = false;
        final LiveData<B> source2 = other;
        final hf.o_2.a_2 isSource2Initialized = new hf.o_2.a_2();
        isSource2Initialized.a = false;
        final LiveData<C> source3 = third;
        final hf.o_2.a_2 isSource3Initialized = new hf.o_2.a_2();
        isSource3Initialized.a = false;
        final MediatorLiveData result = new MediatorLiveData();
        // Emits a computed value once every source has delivered at least one value
        final class Updater extends k_2 implements he.a_2 {
            public final void b() {
                A t1 = source1.b();
                B t2 = source2.b();
                C t3 = source3.b();

                if (isSource1Initialized.a && isSource2Initialized.a && isSource3Initialized.a) {
                    result.b(onChange.a(t1, t2, t3));
                }
            }

            Updater() {
                super(0);
            }

            @Override
            public Object a() {
                b();
                return n_2.a;
            }
        }
        final he.a_2 updater = new Updater();
        result.addSource(source1, (Observer) new Observer<A>() {
            @Override
            public final void onChanged(A a) {
                isSource1Initialized.a = true;
                updater.a();
            }
        });
        result.addSource(source2, (Observer) new Observer<B>() {
            @Override
            public final void onChanged(B b) {
                isSource2Initialized.a = true;
                updater.a();
            }
        });
        result.addSource(source3, (Observer) new Observer<C>() {
            @Override
            public final void onChanged(C c) {
                isSource3Initialized.a = true;
                updater.a();
            }
        });
        return result;
    }
}
