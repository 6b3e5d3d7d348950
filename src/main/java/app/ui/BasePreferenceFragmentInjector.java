package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Provides internal access for the {@link BasePreferenceFragment}
 *
 * @param <T> ViewModel type of the fragment
 */
public final class BasePreferenceFragmentInjector<T extends ViewModel> {
    /**
     * Provide values for {@link BasePreferenceFragment#viewModelFactory}
     */
    public static <T extends ViewModel> void setViewModelFactory(BasePreferenceFragment<T> fragment, ViewModelProvider.Factory viewModelFactory) {
        // Direct field write with no null check. Call before the fragment's onActivityCreated,
        // which reads both fields.
        fragment.viewModelFactory = viewModelFactory;
    }

    /**
     * Provide values for {@link BasePreferenceFragment#viewModel}
     */
    public static <T extends ViewModel> void setViewModel(BasePreferenceFragment<T> fragment, T viewModel) {
        fragment.viewModel = viewModel;
    }
}
