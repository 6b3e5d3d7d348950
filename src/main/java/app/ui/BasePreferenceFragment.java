package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.PreferenceFragmentCompat;

import app.viewmodel.Injectable;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Used as a 'partial' base class 'Fragment'.
 * This class is 'partial' in the sense that it does not know and will not touch the view
 * hierarchy in 'onCreateView'.  This allows this base class to be used as a container for reusable
 * behavior that is shared between different view presenting concrete classes
 *
 * @param <T> Specify exact ViewModel the fragment will use
 */

abstract public class BasePreferenceFragment<T extends ViewModel> extends PreferenceFragmentCompat implements Injectable {

    // Helper method to access correct ViewModel
    public final T getViewModel() {
        // Filled through BasePreferenceFragmentInjector; read only after injection.
        T t = this.viewModel;
        if (t == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        return t;
    }

    public ViewModelProvider.Factory viewModelFactory;

    public T viewModel;

    private HashMap cachedViews;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Fragment fragment = this;
        // The factory and viewModel come from BasePreferenceFragmentInjector and must be set by
        // this point. The provider is scoped to this fragment.
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }
        ViewModelProvider provider = ViewModelProviders.of(fragment, factory);
        T t = this.viewModel;
        if (t == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        provider.get(t.getClass());
    }

    public void clearCachedViews() {
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views die with the view hierarchy; clearing them here keeps none across view
        // recreation.
        clearCachedViews();
    }
}
