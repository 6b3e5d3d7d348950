/*
 * Returns its one prepared loader from onCreateLoader whatever the id, and turns each
 * onLoadFinished into a subject event. A PublishSubject passes on only the events that occur after
 * a subscriber attaches to asObservable.
 */
package loader;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Hands one ObservableLoader to the LoaderManager and passes what it loads on as an Observable.
 */
public class ObservableLoaderCallbacks<T> implements LoaderManager.LoaderCallbacks<T> {

    private final ObservableLoader<T> loader;
    private final PublishSubject<T> subject = PublishSubject.create();

    public ObservableLoaderCallbacks(ObservableLoader<T> loader) {
        this.loader = loader;
    }

    public Observable<T> asObservable() {
        return subject;
    }

    @NonNull
    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        return loader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<T> loader, T data) {
        // The cast assumes the loader is an ObservableLoader; any other Loader throws
        // ClassCastException.
        ObservableLoader<T> observableLoader = (ObservableLoader<T>) loader;
        Throwable error = observableLoader.getError();
        // The error is checked first because a redelivery after an error can carry an older
        // non-null value as well.
        if (error != null) {
            subject.onError(error);
        } else if (data != null) {
            subject.onNext(data);
        } else if (observableLoader.isComplete()) {
            subject.onComplete();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<T> loader) {
    }
}
