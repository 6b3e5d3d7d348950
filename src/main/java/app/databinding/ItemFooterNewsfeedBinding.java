/*
 * Declares the done text and the loading spinner of item_footer_newsfeed and inflates that layout
 * through the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Binding of item_footer_newsfeed: a loading spinner, then the end-of-list text.
 */
public abstract class ItemFooterNewsfeedBinding extends ViewDataBinding {
    public final TextView doneView;
    public final ProgressBar loadingView;

    /**
     * Both views come from the generated subclass, which takes them from the inflated layout.
     */
    protected ItemFooterNewsfeedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView doneView, ProgressBar loadingView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.doneView = doneView;
        this.loadingView = loadingView;
    }

    /**
     * Takes the default binding component from DataBindingUtil, then inflates through the
     * four-argument form.
     */
    public static ItemFooterNewsfeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFooterNewsfeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates item_footer_newsfeed and returns the binding generated for it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_footer_newsfeed, root, attachToRoot, bindingComponent);
    }

}
