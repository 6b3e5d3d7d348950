/*
 * Holds the TeaserItemModel shown by a teaser card, leaves setting it to subclasses, and inflates
 * item_large_card_teaser through the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

import newsfeed.TeaserItemModel;

/**
 * Binding of item_large_card_teaser: a large teaser card.
 */
public abstract class ItemTeaserBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setTeaserItemModel and read in its executeBindings.
     */
    protected TeaserItemModel mTeaserItemModel;

    protected ItemTeaserBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Takes the default binding component from DataBindingUtil.
     */
    public static ItemTeaserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTeaserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_large_card_teaser, root, attachToRoot, bindingComponent);
    }

    /**
     * LargeTeaserItemBinding stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setTeaserItemModel(TeaserItemModel teaserItemModel);

}
