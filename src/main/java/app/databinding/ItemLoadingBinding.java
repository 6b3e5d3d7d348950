/*
 * Declares the text and the spinner of item_footer_newsfeed_dark and inflates that layout through
 * the data binding library.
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
 * Binding of item_footer_newsfeed_dark: the newsfeed's last row, a text or a spinner.
 */
public abstract class ItemLoadingBinding extends ViewDataBinding {
    public final TextView content;
    public final ProgressBar progress;

    /**
     * Both views come from the generated subclass, which takes them from the inflated layout.
     */
    protected ItemLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView content, ProgressBar progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.progress = progress;
    }

    /**
     * Takes the default binding component from DataBindingUtil, then inflates through the
     * four-argument form.
     */
    public static ItemLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Reads item_footer_newsfeed_dark and returns the binding generated for it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_footer_newsfeed_dark, root, attachToRoot, bindingComponent);
    }

}
