package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds a TeaserItemModel to item_large_card_teaser: the views and bindings of LargeTeaserItemBinding, whose
 * share button this layout lacks (shareButton stays null).
 */
public class LargeCardTeaserItemBinding extends LargeTeaserItemBinding  {

    public LargeCardTeaserItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
