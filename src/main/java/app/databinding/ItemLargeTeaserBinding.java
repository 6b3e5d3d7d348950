/*
 * Adds a share button to the teaser binding and inflates item_large_teaser through the data
 * binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Binding of item_large_teaser: a large newsfeed teaser with a share button.
 */
public abstract class ItemLargeTeaserBinding extends ItemTeaserBinding {
    /**
     * Null when the inflated layout has no share_button, as with item_large_card_teaser.
     */
    public final ImageButton shareButton;

    protected ItemLargeTeaserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton shareButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareButton = shareButton;
    }

    /**
     * Takes the default binding component from DataBindingUtil, then inflates through the
     * four-argument form.
     */
    public static ItemLargeTeaserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLargeTeaserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Reads item_large_teaser and returns the binding generated for it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_large_teaser, root, attachToRoot, bindingComponent);
    }

}
