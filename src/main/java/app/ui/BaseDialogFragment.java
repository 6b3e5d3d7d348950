/*
 * Base for dialogs whose ViewModel factory and ViewModel are assigned from outside, as
 * BaseDialogFragmentInjector does through the public fields, before the dialog reaches
 * onActivityCreated. onCreate applies a title-less style. onActivityCreated sets the window
 * animation and then requires both fields, throwing if either is still null. onDestroyView empties
 * the view cache.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.rensara.android.kgbt.R;

import app.viewmodel.Injectable;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Base DialogFragment class to allow use injection and viewmodel for dialog
 *
 * @param <T> Specify exact ViewModel the dialog will use
 */
public abstract class BaseDialogFragment<T extends ViewModel> extends AppCompatDialogFragment implements Injectable {

    /**
     * Must be assigned before onActivityCreated, which throws UninitializedPropertyAccessException
     * while it is null.
     */
    public ViewModelProvider.Factory viewModelFactory;

    public T viewModel;

    // Helper method to access correct ViewModel
    public final T getViewModel() {
        T t = this.viewModel;
        // Throws UninitializedPropertyAccessException naming "mViewModel" instead of returning
        // null when nothing was injected.
        if (t == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        return t;
    }

    private HashMap cachedViews;
    private int dialogStyle;

    public final void setDialogStyle(int style) {
        this.dialogStyle = style;
    }

    public final int getDialogStyle() {
        return this.dialogStyle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme comes from the app's style resources.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SplashBlockingDialogStyle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // Throws a NullPointerException when getDialog() returned null, so the window setup below
        // never sees a missing dialog.
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.windowAnimations = R.style.SplashBlockingDialogAnimation;
            }
        }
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
        // Requests a ViewModel of the injected instance's runtime class from the fragment-scoped
        // provider. The returned object is not stored, so getViewModel keeps returning the
        // injected instance.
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
