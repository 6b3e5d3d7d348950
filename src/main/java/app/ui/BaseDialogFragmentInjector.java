package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Provides internal access for the {@link BaseDialogFragment}
 *
 * @param <T> ViewModel type of the fragment
 */
public final class BaseDialogFragmentInjector<T extends ViewModel> {
    /**
     * Provide values for {@link BaseDialogFragment#viewModelFactory}
     */
    public static <T extends ViewModel> void setViewModelFactory(BaseDialogFragment<T> fragment, ViewModelProvider.Factory viewModelFactory) {
        // Writes the public field directly with no null check. Call before onActivityCreated,
        // where the factory is read.
        fragment.viewModelFactory = viewModelFactory;
    }

    /**
     * Provide values for {@link BaseDialogFragment#viewModel}
     */
    public static <T extends ViewModel> void setViewModel(BaseDialogFragment<T> fragment, T viewModel) {
        // Same rule: set this before onActivityCreated.
        fragment.viewModel = viewModel;
    }
}
