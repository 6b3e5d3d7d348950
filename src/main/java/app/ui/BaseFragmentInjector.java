package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Provides internal access for the {@link BaseFragment}
 *
 * @param <T> ViewModel type of the fragment
 */
public final class BaseFragmentInjector<T extends ViewModel> {
    /**
     * Provide values for {@link BaseFragment#viewModelFactory}
     */
    public static <T extends ViewModel> void setViewModelFactory(BaseFragment<T> fragment, ViewModelProvider.Factory viewModelFactory) {
        // Plain field write without checks. It must happen before the fragment's
        // onActivityCreated, which reads both fields.
        fragment.viewModelFactory = viewModelFactory;
    }

    /**
     * Provide values for {@link BaseFragment#viewModel}
     */
    public static <T extends ViewModel> void setViewModel(BaseFragment<T> fragment, T viewModel) {
        fragment.viewModel = viewModel;
    }
}
