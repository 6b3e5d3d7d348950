/*
 * Renders a small teaser row by wrapping each bound FacadeTeaser in a TeaserItemModel and passing
 * it to the generated binding.
 */
package app.feed;

import app.databinding.AbstractSmallTeaserBinding;

import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.FacadeTeaserListItemType;

import newsfeed.TeaserItemModel;

public class SmallTeaserViewHolder extends  TeaserAdapter.BaseViewHolder {

    private final static String TAG = SmallTeaserViewHolder.class.getSimpleName();

    private AbstractSmallTeaserBinding binding;

    SmallTeaserViewHolder(AbstractSmallTeaserBinding smallTeaserBinding, TeaserAdapter.OnItemClickListener listener) {
        super(smallTeaserBinding.getRoot(), listener);
        binding = smallTeaserBinding;
    }


    @Override
    public void bind(FacadeTeaserListItemType item) {
        // This cast requires a FacadeTeaser. TeaserAdapter picks this holder only for list item
        // type 0.
        FacadeTeaser teaser = (FacadeTeaser) item;

        binding.setSmallTeaser(new TeaserItemModel(teaser, binding.getRoot().getContext()));

    }
}
