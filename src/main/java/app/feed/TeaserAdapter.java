/*
 * Feeds a RecyclerView from a list of teaser items. Each item's numeric list item type is mapped
 * to a layout resource id, which is also used as the view type when creating the matching holder.
 * If a footer layout is set, one extra position is added after the items; its view comes from one
 * of two footer bindings and is bound by changing visibility, not from a list item. Ad holders
 * receive the ad unit ids, slot and Ads given to the constructor. setItems and addItems change the
 * list passed in at construction in place.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.rensara.android.kgbt.R;

import app.databinding.AbstractSectionHeaderBinding;
import app.databinding.AbstractSmallTeaserBinding;
import app.databinding.ItemDfpAdViewBinding;
import app.databinding.ItemFooterExploreTeasersBinding;
import app.databinding.ItemFooterNewsfeedBinding;
import app.databinding.ItemGeminiAdBinding;
import app.databinding.ItemTeaserBinding;

import java.util.List;

import net.telvanor.news.api.model.Ads;
import net.telvanor.news.api.model.FacadeTeaserListItemType;

/**
 * Generic teaser adapter. Bind teaser data to the same view holder, regardless of parent.
 * List of FacadeTeaserListItemType items together with an optional footer.
 */
public class TeaserAdapter<T extends FacadeTeaserListItemType> extends RecyclerView.Adapter<TeaserAdapter.BaseViewHolder> {

    private Ads ads;

    /**
     * -1 means no footer row; any other footerLayoutRes value adds one extra position at the end.
     */
    private static class FooterViewType {
        public static final int NO_FOOTER = -1;
    }

    public void onBindViewHolder(TeaserAdapter.BaseViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public TeaserAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    /**
     * When the listener is null, no click listener is set on the item view, so onClick never runs
     * with a null listener.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        final OnItemClickListener listener;

        public BaseViewHolder(final View itemView) {
            this(itemView, null);
        }

        public BaseViewHolder(final View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(listener != null ? this : null);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION while the holder is being
            // removed, and that value is passed on unchanged.
            listener.onItemClick(getAdapterPosition());
        }

        /**
         * Does nothing by default. Footer holders use this base class and are filled by
         * bindFooterView instead.
         */
        protected void bind(FacadeTeaserListItemType item) {}
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected List<T> items;

    private OnItemClickListener listener;

    private int footerLayoutRes = FooterViewType.NO_FOOTER;

    private String dfpAdUnitId;
    private String geminiAdUnitId;
    private String adSlot;

    private boolean showFooter;

    public TeaserAdapter(List<T> items, int footerLayoutRes, String dfpAdUnitId, String geminiAdUnitId, String adSlot, Ads ads, OnItemClickListener listener) {

        this.items = items;
        this.listener = listener;
        this.footerLayoutRes = footerLayoutRes;
        this.dfpAdUnitId = dfpAdUnitId;
        this.geminiAdUnitId = geminiAdUnitId;
        this.adSlot = adSlot;
        this.ads = ads;
    }


    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The view type is the layout id returned by getItemViewType, so these checks must match
        // that switch.
        if(viewType == R.layout.item_small_teaser) {
            AbstractSmallTeaserBinding binder =
                    AbstractSmallTeaserBinding.inflate(inflater, parent, false);

            return new SmallTeaserViewHolder(binder, listener);
        }

        if(viewType == R.layout.item_large_teaser) {
            ItemTeaserBinding binder =  ItemTeaserBinding.inflate(inflater, parent, false);

            return new TeaserHolder(binder, listener);
        }

        if (viewType == R.layout.item_section_header_dark) {
            AbstractSectionHeaderBinding sectionHeaderBinding = AbstractSectionHeaderBinding.inflate(inflater, parent, false);

            return new SectionHeaderViewHolder(sectionHeaderBinding, listener);
        }

        if(viewType == R.layout.item_dfp_ad_view) {
            ItemDfpAdViewBinding binder =
                    ItemDfpAdViewBinding.inflate(inflater, parent, false);

            // The fixed "section" string is passed as this holder's section argument.
            return new DfpMediumRectangleAdHolder(binder, dfpAdUnitId, "section", ads, adSlot, listener);
        }

        if(viewType == R.layout.item_gemini_ad_view) {
            ItemGeminiAdBinding binding = ItemGeminiAdBinding.inflate(inflater, parent, false);

            return new GeminiAdHolder(binding, geminiAdUnitId, listener);
        }

        if(viewType == R.layout.item_native_dfp_wrapper) {
            View view = inflater.inflate(viewType, parent, false);

            // A null listener is passed, so BaseViewHolder attaches no click handler to the item
            // view.
            return new DfpCustomCardHolder(view, dfpAdUnitId, adSlot, null);
        }

        // The footer uses an id resource as its view type, not a layout id.
        if (viewType == R.id.viewtype_footer) {
            return new BaseViewHolder(createFooterView(parent));
        }

        // Any view type not handled above, including the -1 from getItemViewType, gives a null
        // holder.
        return null;

    }

    public void bindItemViewHolder(final BaseViewHolder holder, final int position) { // the footer has no list item; its view is bound directly
        // With a footer, the last position equals items.size(), one past the end of items. For
        // example, with 5 items the count is 6 and position 5 is the footer.
        if (footerLayoutRes != FooterViewType.NO_FOOTER && position == getItemCount() - 1) {
            bindFooterView(holder.itemView);
        } else {
            holder.bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        final int itemsCount = items.size();
        return footerLayoutRes != FooterViewType.NO_FOOTER ? itemsCount + 1 : itemsCount; // 1 for footer
    }

    @Override
    public int getItemViewType(final int position) {

        if (footerLayoutRes != FooterViewType.NO_FOOTER && position == getItemCount() - 1)
            return R.id.viewtype_footer;

        // Mapping: 0 is a small teaser, 1 a large teaser, 2 a section header, 3 a DFP ad, 4 a
        // Gemini ad and 8 a native DFP wrapper. Any other type falls through and returns -1.
        FacadeTeaserListItemType item = items.get(position);

        switch (item.getListItemType()) {
            case 0:
                return R.layout.item_small_teaser;

            case 1:
                return R.layout.item_large_teaser;

            case 4:
                return R.layout.item_gemini_ad_view;

            case 2:
                return R.layout.item_section_header_dark;

            case 3:
                return R.layout.item_dfp_ad_view;

            case 8:
                return R.layout.item_native_dfp_wrapper;
        }

        return -1;
    }

    /**
     * Searches backwards for the last DFP ad view position.
     * Returns 0 if no ad is found.
     */
    protected int findLastAdPosition() {
        // The loop stops before index 0, so 0 is never checked and also stands for "not found".
        // For example, [header, ad, teaser] gives 1, while [ad, teaser] gives 0.
        for(int i=items.size()-1; i>0; i--) {
            if(getItemViewType(i) == R.layout.item_dfp_ad_view ||
               getItemViewType(i) == R.layout.item_native_dfp_wrapper) {

                return i;
            }
        }

        return 0;
    }


    /**
     * The caller's list must not be this.items itself. If it is, clear() empties both lists and
     * nothing is added back.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    protected void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Only bindFooterView reads this flag, and only for the explore footer. Nothing is notified
     * here, so the change shows when the footer is next bound.
     */
    public void setShowFooter(boolean set) {
        this.showFooter = set;
    }

    public boolean isShowFooter() {
        return this.showFooter;
    }

    /**
     * Returns null for any footer layout other than these two.
     */
    private View createFooterView(final ViewGroup parent) {
        View v = null;

        if (footerLayoutRes == R.layout.item_footer_newsfeed) {
            ItemFooterNewsfeedBinding binding = ItemFooterNewsfeedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            v = binding.getRoot();

        } else if (footerLayoutRes == R.layout.item_footer_explore_teasers) {
            ItemFooterExploreTeasersBinding binding = ItemFooterExploreTeasersBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            v = binding.getRoot();
        }

        return v;
    }

    private void bindFooterView(final View footerView) {

        if (footerLayoutRes == R.layout.item_footer_newsfeed) {
            // The binding is found from the view inflated in createFooterView; the null check
            // covers views without a binding.
            ItemFooterNewsfeedBinding binding = (ItemFooterNewsfeedBinding) DataBindingUtil.getBinding(footerView);
            if (binding != null) {
                // The newsfeed footer is always switched from loading to done when it is bound.
                binding.loadingView.setVisibility(View.GONE);
                binding.doneView.setVisibility(View.VISIBLE);
            }

        } else if (footerLayoutRes == R.layout.item_footer_explore_teasers) {

            ItemFooterExploreTeasersBinding binding = (ItemFooterExploreTeasersBinding) DataBindingUtil.getBinding(footerView);
            if (binding != null) {
                binding.footerContent.setVisibility(isShowFooter() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * No footer check is done here, so position must be less than items.size().
     */
    public T getItem(int position) {
        return items.get(position);
    }
}
