/*
 * Combines LoaderFragment's loader setup with the injection contract of the other base fragments.
 * viewModelFactory and viewModel are assigned from outside, for example by
 * BaseLoaderFragmentInjector. onActivityCreated throws if either is missing.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.viewmodel.Injectable;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public abstract class BaseLoaderFragment<T extends ViewModel> extends LoaderFragment implements Injectable {

    public ViewModelProvider.Factory viewModelFactory;

    public T viewModel;

    private HashMap cachedViews;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The super call runs first so LoaderFragment has stored its LoaderManager before the
        // injection checks below can throw.
        super.onActivityCreated(savedInstanceState);
        Fragment fragment = this;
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
        clearCachedViews();
    }
}
