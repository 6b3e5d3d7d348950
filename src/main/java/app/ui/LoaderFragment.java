package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ak.a_2;

import fz.k_2;

import gc.b_2;

import loader.ObservableLoader;
import loader.ObservableLoaderCallbacks;

public class LoaderFragment extends Fragment {
    protected a_2 loaderManager;

    public LoaderFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned only here. restartLoader relies on it, so the callback given to c must not run
        // before onActivityCreated.
        loaderManager = getLoaderManager();
    }

    public <T> k_2<T> loadObservable(k_2<T> observable, int loaderId) {
        ObservableLoader<T> loader = new ObservableLoader<>(getContext(), observable);
        ObservableLoaderCallbacks callbacks = new ObservableLoaderCallbacks<>(loader);
        // restartLoader runs from the callback passed to c, not at the moment loadObservable is
        // called.
        return callbacks.asObservable().c(disposable -> restartLoader(loaderId, callbacks, disposable));
    }

    private void restartLoader(int id, ObservableLoaderCallbacks callbacks, b_2 disposable) throws Exception {
        loaderManager.a(id, Bundle.EMPTY, callbacks);
    }
}
