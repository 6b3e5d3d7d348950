/*
 * Binds a section header list item by wrapping the header's name in a NameHolder and setting it on
 * the generated binding.
 */
package app.feed;

import app.databinding.AbstractSectionHeaderBinding;

import net.telvanor.news.api.model.FacadeTeaserListHeader;
import net.telvanor.news.api.model.FacadeTeaserListItemType;

import newsfeed.NameHolder;

/**
 * {@link net.telvanor.news.api.model.FacadeTeaserListHeader} data
 * bound to {@link AbstractSectionHeaderBinding} view holder
 */
public class SectionHeaderViewHolder extends TeaserAdapter.BaseViewHolder {

    private AbstractSectionHeaderBinding binding;

    public SectionHeaderViewHolder(AbstractSectionHeaderBinding binding, TeaserAdapter.OnItemClickListener listener) {
        super(binding.getRoot(), listener);
        this.binding = binding;
    }

    @Override
    protected void bind(FacadeTeaserListItemType item) {

        // Throws ClassCastException for any other item. TeaserAdapter creates this holder only for
        // the view type it maps from list item type 2.
        FacadeTeaserListHeader header = (FacadeTeaserListHeader) item;

        binding.setSectionHeader(new NameHolder(header.getName()));
    }
}
