package app.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Convenience method to observe LiveData which will be automatically removed after the first change
 */
public final class ObserveOnceKt {
    /**
     * Will setup {@link LiveData} observer which will be automatically removed after the first change
     *
     * @param observer Observer that receives the first change
     */
    public static <T> void observeOnce(final LiveData<T> liveData, Observer<T> observer) {
        Intrinsics.checkNotNullParameter(liveData, "$this$observeOnce");
        Intrinsics.checkNotNullParameter(observer, "observer");

        liveData.observeForever(new Observer<T>() {
            public void onChanged(T t) {
                // Passes this wrapper, the same instance given to observeForever above, never the caller's
                // observer, and does so before forwarding the value.
                liveData.removeObserver(this);
                observer.onChanged(t);
            }
        });
    }
}
