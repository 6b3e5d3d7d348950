/*
 * Bridges an RxJava Observable to the AndroidX Loader lifecycle. onStartLoading replays what is
 * stored or subscribes once, onForceLoad starts a fresh subscription, and onReset drops the
 * subscription and the stored value and error. Every signal is observed on the main thread and
 * passed to deliverResult; errors and completion are read back through getError and isComplete.
 */
package loader;

import android.content.Context;

import androidx.loader.content.Loader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A Loader that subscribes to an Observable and keeps its last value (or error) across
 * configuration changes; its completion is delivered as a null result with isComplete().
 */
public class ObservableLoader<T> extends Loader<T> {

    private final Observable<T> observable;
    private Disposable disposable;
    private T result;
    private Throwable error;
    private boolean complete;

    public ObservableLoader(Context context, Observable<T> observable) {
        super(context);
        this.observable = observable;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isComplete() {
        return complete;
    }

    @Override
    protected void onStartLoading() {
        // After an error, result may be null or an older value, so readers must check getError
        // before they use the delivered data.
        if (result != null || error != null) {
            deliverResult(result);
        } else if (disposable == null) {
            forceLoad();
        }
    }

    @Override
    protected void onForceLoad() {
        // Ends any earlier subscription first so that two subscriptions never both deliver into
        // this loader.
        dispose();
        error = null;
        complete = false;
        disposable = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    result = value;
                    deliverResult(value);
                }, throwable -> {
                    error = throwable;
                    deliverResult(null);
                }, () -> {
                    complete = true;
                    deliverResult(null);
                });
    }

    @Override
    protected void onReset() {
        dispose();
        result = null;
        error = null;
    }

    private void dispose() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
