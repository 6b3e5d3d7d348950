package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds an ExploreCategoryViewModel (variable 5) to item_explore_category_title_view, a title row of the Explore menu:
 * the same views and bindings as ExploreCategorySectionViewItemBinding.
 */
public class ExploreCategoryTitleViewItemBinding extends ExploreCategorySectionViewItemBinding  {

    public ExploreCategoryTitleViewItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
