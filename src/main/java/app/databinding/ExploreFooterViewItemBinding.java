package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_explore_footer_view, the Explore menu's footer; it has no variables, like ExploreHeaderViewItemBinding.
 */
public class ExploreFooterViewItemBinding extends ExploreHeaderViewItemBinding  {

    public ExploreFooterViewItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
