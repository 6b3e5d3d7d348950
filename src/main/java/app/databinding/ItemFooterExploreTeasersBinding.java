/*
 * Declares the footer text view of item_footer_explore_teasers and inflates that layout through
 * the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Binding of item_footer_explore_teasers: the end-of-list row of a section page.
 */
public abstract class ItemFooterExploreTeasersBinding extends ViewDataBinding {
    /**
     * Passed in by the generated subclass from the inflated layout's views.
     */
    public final TextView footerContent;

    protected ItemFooterExploreTeasersBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView footerContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerContent = footerContent;
    }

    /**
     * Takes the default binding component from DataBindingUtil, then inflates through the
     * four-argument form.
     */
    public static ItemFooterExploreTeasersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFooterExploreTeasersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates item_footer_explore_teasers and returns the binding generated for that layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_footer_explore_teasers, root, attachToRoot, bindingComponent);
    }

}
