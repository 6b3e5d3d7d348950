/*
 * Declares the close and full-screen buttons of item_large_card_livestream_teaser and inflates
 * that layout through the data binding library; no other view of the layout is exposed.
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
 * Binding of item_large_card_livestream_teaser: the inline livestream player with its close and full-screen buttons.
 */
public abstract class ItemLivestreamTeaserBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final ImageButton fullScreenButton;

    /**
     * Both buttons come from the generated subclass, which looks them up by id.
     */
    protected ItemLivestreamTeaserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton closeButton, ImageButton fullScreenButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.fullScreenButton = fullScreenButton;
    }

    /**
     * Takes the default binding component from DataBindingUtil, then inflates through the
     * four-argument form.
     */
    public static ItemLivestreamTeaserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLivestreamTeaserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Returns the binding generated for item_large_card_livestream_teaser.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_large_card_livestream_teaser, root, attachToRoot, bindingComponent);
    }

}
