/*
 * Binds a plain teaser row by wrapping the item, which must be a FacadeTeaser, in a
 * TeaserItemModel that the data-bound layout reads.
 */
package app.feed;

import app.databinding.ItemTeaserBinding;

import newsfeed.TeaserItemModel;

import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.FacadeTeaserListItemType;

public class TeaserHolder extends TeaserAdapter.BaseViewHolder {

    private static final String TAG = TeaserHolder.class.getSimpleName();

    private ItemTeaserBinding binding;

    TeaserHolder(ItemTeaserBinding binding, TeaserAdapter.OnItemClickListener clickListener) {
        super(binding.getRoot(), clickListener);
        this.binding = binding;
    }

    @Override
    public void bind(FacadeTeaserListItemType listItem) {
        FacadeTeaser teaser = (FacadeTeaser) listItem;
        // A new model is built on each bind from the row's context.
        binding.setTeaserItemModel(new TeaserItemModel(teaser, binding.getRoot().getContext()));
    }
}
