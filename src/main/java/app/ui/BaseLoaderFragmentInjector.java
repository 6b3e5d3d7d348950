package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Provides internal access for the {@link BaseLoaderFragment}
 *
 * @param <T> ViewModel type of the fragment
 */

public final class BaseLoaderFragmentInjector<T extends ViewModel> {
    /**
     * Provide values for {@link BaseLoaderFragment#viewModelFactory}
     */
    public static <T extends ViewModel> void setViewModelFactory(BaseLoaderFragment<T> fragment, ViewModelProvider.Factory viewModelFactory) {
        // Direct field write with no null check. It must precede onActivityCreated, which reads
        // both fields.
        fragment.viewModelFactory = viewModelFactory;
    }

    /**
     * Provide values for {@link BaseLoaderFragment#viewModel}
     */
    public static <T extends ViewModel> void setViewModel(BaseLoaderFragment<T> fragment, T viewModel) {
        fragment.viewModel = viewModel;
    }
}
