package app.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.kotlin.internal.j_2;

/**
 * Convenience method to observe LiveData which will be automatically removed after the first change
 */
public final class ObserveOnceKt {
    /**
     * Will setup {@link LiveData} observer which will be automatically removed after the first change
     *
     * @param observer Observer that receives the first change
     */
    public static <T> void observeOnce(final LiveData<T> $this$observeOnce, Observer<T> observer) {
        j_2.b($this$observeOnce, "$this$observeOnce");
        j_2.b(observer, "observer");

        $this$observeOnce.a(new Observer<T>() {
            public void onChanged(T t) {
                // Passes this wrapper, the same instance given to a above, never the caller's
                // observer, and does so before forwarding the value.
                $this$observeOnce.b((Observer) this);
                observer.onChanged(t);
            }
        });
    }
}
