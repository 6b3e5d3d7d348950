package reactive;

import io.reactivex.observers.DisposableObserver;

/**
 * A disposable observer whose completion callback is onCompleted.
 */
public abstract class ResultObserver<T> extends DisposableObserver<T> {

    public abstract void onCompleted();

    @Override
    public final void onComplete() {
        onCompleted();
    }
}
