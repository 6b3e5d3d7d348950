/*
 * Builds a MediatorLiveData whose value is recomputed from two or three source LiveData. Each
 * overload keeps one flag per source recording whether that source has emitted. Every source
 * observer sets its flag and calls a shared updater, which sets the result only once all flags are
 * true. The updater reads each source's getValue() at update time rather than the value delivered
 * with the notification.
 */
package app.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import kotlin.jvm.internal.Intrinsics;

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
    public static final <T, A, B> MediatorLiveData<T> combineAndCompute(LiveData<A> source, final LiveData<B> other, final Function2<? super A, ? super B, ? extends T> onChange) {
        // Null arguments throw before any source is attached to the result.
        Intrinsics.checkNotNullParameter(source, "$this$combineAndCompute");
        Intrinsics.checkNotNullParameter(other, "other");
        Intrinsics.checkNotNullParameter(onChange, "onChange");
        final LiveData<A> source1 = source;
        // A flag is needed besides the value because a source may emit null. A null emission still
        // counts as delivered, so onChange can receive null arguments.
        final Ref.BooleanRef isSource1Initialized = new Ref.BooleanRef();
        isSource1Initialized.element = false;
        final LiveData<B> source2 = other;
        final Ref.BooleanRef isSource2Initialized = new Ref.BooleanRef();
        isSource2Initialized.element = false;

        // MediatorLiveData observes its sources only while the result itself has active observers,
        // so nothing is computed until someone observes the result.
        final MediatorLiveData result = new MediatorLiveData();
        // Emits a computed value once every source has delivered at least one value
        final class Updater extends Lambda implements Function0 {
            public final void update() {
                A t1 = source1.getValue();
                B t2 = source2.getValue();

                // Example: source1 emits 3 while source2 has not emitted, so nothing is set. When
                // source2 then emits 4, onChange(3, 4) is set. A later 5 from source1 sets
                // onChange(5, 4).
                if (isSource1Initialized.element && isSource2Initialized.element) {
                    // setValue is called from the source observers, which LiveData invokes on the
                    // main thread.
                    result.setValue(onChange.invoke(t1, t2));
                }
            }

            Updater() {
                super(0);
            }

            @Override
            public Object invoke() {
                update();
                return Unit.INSTANCE;
            }
        }
        final Function0 updater = new Updater();
        // If source and other are the same LiveData, the second addSource call throws
        // IllegalArgumentException, because one source may be added with only one observer.
        result.addSource(source1, new Observer<A>() {
            @Override
            public final void onChanged(A a) {
                isSource1Initialized.element = true;
                updater.invoke();
            }
        });
        result.addSource(source2, new Observer<B>() {
            @Override
            public final void onChanged(B b) {
                isSource2Initialized.element = true;
                updater.invoke();
            }
        });
        return result;
    }

    /**
     * Same scheme with a third source. The result is first set when all three have emitted, and
     * afterwards any emission recomputes from the current values of all three.
     */
    public static final <T, A, B, C> MediatorLiveData<T> combineAndCompute(LiveData<A> source, final LiveData<B> other, final LiveData<C> third, final Function3<? super A, ? super B, ? super C, ? extends T> onChange) {
        Intrinsics.checkNotNullParameter(source, "$this$combineAndCompute");
        Intrinsics.checkNotNullParameter(other, "other");
        Intrinsics.checkNotNullParameter(third, "third");
        Intrinsics.checkNotNullParameter(onChange, "onChange");
        final LiveData<A> source1 = source;
        final Ref.BooleanRef isSource1Initialized = new Ref.BooleanRef();
        isSource1Initialized.element = false;
        final LiveData<B> source2 = other;
        final Ref.BooleanRef isSource2Initialized = new Ref.BooleanRef();
        isSource2Initialized.element = false;
        final LiveData<C> source3 = third;
        final Ref.BooleanRef isSource3Initialized = new Ref.BooleanRef();
        isSource3Initialized.element = false;
        final MediatorLiveData result = new MediatorLiveData();
        // Emits a computed value once every source has delivered at least one value
        final class Updater extends Lambda implements Function0 {
            public final void update() {
                A t1 = source1.getValue();
                B t2 = source2.getValue();
                C t3 = source3.getValue();

                // Example: A=1 and B=2 have emitted but C has not, so nothing is set. When C emits
                // 3, onChange(1, 2, 3) is set. A later B=7 sets onChange(1, 7, 3).
                if (isSource1Initialized.element && isSource2Initialized.element && isSource3Initialized.element) {
                    result.setValue(onChange.invoke(t1, t2, t3));
                }
            }

            Updater() {
                super(0);
            }

            @Override
            public Object invoke() {
                update();
                return Unit.INSTANCE;
            }
        }
        final Function0 updater = new Updater();
        result.addSource(source1, new Observer<A>() {
            @Override
            public final void onChanged(A a) {
                isSource1Initialized.element = true;
                updater.invoke();
            }
        });
        result.addSource(source2, new Observer<B>() {
            @Override
            public final void onChanged(B b) {
                isSource2Initialized.element = true;
                updater.invoke();
            }
        });
        result.addSource(source3, new Observer<C>() {
            @Override
            public final void onChanged(C c) {
                isSource3Initialized.element = true;
                updater.invoke();
            }
        });
        return result;
    }
}
