package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.loader.app.LoaderManager;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import loader.ObservableLoader;
import loader.ObservableLoaderCallbacks;

public class LoaderFragment extends Fragment {
    protected LoaderManager loaderManager;

    public LoaderFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned only here. restartLoader relies on it, so the callback given to doOnSubscribe must not run
        // before onActivityCreated.
        loaderManager = getLoaderManager();
    }

    public <T> Observable<T> loadObservable(Observable<T> observable, int loaderId) {
        ObservableLoader<T> loader = new ObservableLoader<>(getContext(), observable);
        ObservableLoaderCallbacks<T> callbacks = new ObservableLoaderCallbacks<>(loader);
        // restartLoader runs from the callback passed to doOnSubscribe, not at the moment loadObservable is
        // called.
        return callbacks.asObservable().doOnSubscribe(disposable -> restartLoader(loaderId, callbacks, disposable));
    }

    private void restartLoader(int id, ObservableLoaderCallbacks callbacks, Disposable disposable) throws Exception {
        loaderManager.restartLoader(id, Bundle.EMPTY, callbacks);
    }
}
