/*
 * Flattens several teaser lists into one RecyclerView sequence of teaser, livestream, header, ad
 * and progress rows. buildMappings precomputes a FacadeTeaserListMapping for each adapter
 * position, holding the list index, teaser index, ad slot and view type. getItemViewType,
 * getItemCount, getListItem and the public lookups read that map rather than the lists.
 * createTeaserViewHolder picks a holder class for each view type, and bindTeaserViewHolder gives
 * each holder the item that getListItem builds. Whenever teaserLists is replaced, buildMappings
 * must run before any notify call so that counts and types match the new data.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.rensara.android.kgbt.R;

import app.databinding.AbstractSectionHeaderBinding;
import app.databinding.ItemDfpNewsfeedAdViewBinding;
import app.databinding.ItemGeminiNativeAdBinding;
import app.databinding.ItemLargeTeaserBinding;
import app.databinding.ItemLivestreamTeaserBinding;
import app.databinding.ItemLoadingBinding;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.telvanor.news.api.model.Ad;
import net.telvanor.news.api.model.Ads;
import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.FacadeTeaserList;
import net.telvanor.news.api.model.FacadeTeaserListAdInfo;
import net.telvanor.news.api.model.FacadeTeaserListHeader;
import net.telvanor.news.api.model.FacadeTeaserListItemType;
import net.telvanor.news.api.model.FacadeTeaserListMapping;

// View types: 1 teaser, 2 header, 3 DFP ad, 4 Gemini ad, 5 progress, 6 livestream, 7 custom DFP card
public class TeaserListAdapter extends RecyclerView.Adapter {

    private static final String TAG = TeaserListAdapter.class.getSimpleName();

    private List<FacadeTeaserList> teaserLists;
    /**
     * Keyed by adapter position. Keys run from 0 to size-1 without gaps, so the map's size is the
     * row count, and LinkedHashMap keeps them in position order.
     */
    private Map<Integer, FacadeTeaserListMapping> mappings;
    /**
     * Supplies the DFP and Gemini ad units to the ad holders created below.
     */
    private final FacadeTeaserListAdInfo dfpAdInfo;
    private final TeaserAdapter.OnItemClickListener clickListener;
    private Ads ads;
    private LivestreamTeaserHolder.CloseClickListener videoClickListener;
    private final String adSection;
    /**
     * The view type of the row placed before the ninth teaser of each list; createTeaserViewHolder
     * and getListItem decide what it becomes.
     */
    private final int adViewType;

    public TeaserListAdapter(List<FacadeTeaserList> teaserLists, FacadeTeaserListAdInfo adInfo,
                             TeaserAdapter.OnItemClickListener clickListener, Ads ads, int adViewType,
                             String adSection, LivestreamTeaserHolder.CloseClickListener videoClickListener) {
        super();
        this.teaserLists = teaserLists;
        this.dfpAdInfo = adInfo;
        this.clickListener = clickListener;
        this.ads = ads;
        this.adViewType = adViewType;
        this.videoClickListener = videoClickListener;
        this.adSection = adSection;
        mappings = new LinkedHashMap<>();
        // The mappings must exist before RecyclerView first asks for the item count.
        buildMappings();
    }

    // Maps every adapter position to a teaser, header, ad or the trailing progress item
    private void buildMappings() {
        // Null or empty lists leave no rows, not even the progress row.
        mappings.clear();
        if (teaserLists == null || teaserLists.size() == 0) {
            return;
        }
        int position = 0;
        int ad = 0;
        for (int i = 0; i < teaserLists.size(); i++) {
            if (i > 0) {
                // Before every list except the first come a DFP ad slot and then that list's
                // header. ++ad numbers the DFP slots across all lists, so they get 1, 2, 3 in feed
                // order.
                addMappingWithAdType(position++, i, -1, ++ad, 3);
                addMapping(position++, i, -1, 2);
            }
            // The teaser index j here is the index within list i, not an adapter position.
            List<FacadeTeaser> teasers = teaserLists.get(i).getTeasers();
            for (int j = 0; j < teasers.size(); j++) {
                // Two lists of 10 and 3 teasers give: 0-3 teasers, 4 ad 1, 5-8 teasers, 9
                // adViewType row, 10-11 teasers, 12 ad 2, 13 header, 14-16 teasers, 17 progress;
                // 18 rows.
                if (j == 4 && teasers.size() > 4) {
                    addMappingWithAdType(position++, i, -1, ++ad, 3);
                } else if (j == 8 && teasers.size() > 8) {
                    addMapping(position++, i, -1, adViewType);
                }
                // Livestream teasers get their own view type so that they receive a player holder
                // instead of a large card.
                boolean isLivestream = teasers.get(j).getIsLivestreamTeaser();
                addMapping(position++, i, j, isLivestream ? 6 : 1);
            }
        }
        // A single progress row closes every non-empty feed, with list and teaser indexes of -1.
        addMapping(position, -1, -1, 5);
    }

    private void addMapping(int position, int i, int j, int type) {
        // position grows by one per call after the clear, so each put adds a new key and never
        // overwrites a row.
        mappings.put(position, new FacadeTeaserListMapping(i, j, type));
    }

    private void addMappingWithAdType(int position, int i, int j, int adPosition, int type) {
        // adPosition is stored only for DFP slots, and getListItem later returns it as the ad's
        // position.
        mappings.put(position, new FacadeTeaserListMapping(i, j, adPosition, type));
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTeaserViewHolder(parent, viewType);
    }

    public TeaserAdapter.BaseViewHolder createTeaserViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Types not listed here, including an adViewType outside these cases, fall through to
        // return null.
        switch (viewType) {
            case 2: {
                AbstractSectionHeaderBinding binding = AbstractSectionHeaderBinding.inflate(inflater, parent, false);
                return new SectionHeaderViewHolder(binding, null);
            }
            case 1: {
                ItemLargeTeaserBinding binding = ItemLargeTeaserBinding.inflate(inflater, parent, false);
                return new LargeTeaserHolder(binding, clickListener);
            }
            case 3: {
                ItemDfpNewsfeedAdViewBinding binding = ItemDfpNewsfeedAdViewBinding.inflate(inflater, parent, false);
                // "home" is passed as adTargeting, and adSection fills the pageType parameter.
                return new DfpInlineAdHolder(binding, dfpAdInfo.getDfpAdUnit(), "home", ads, adSection, null);
            }
            case 4: {
                ItemGeminiNativeAdBinding binding = ItemGeminiNativeAdBinding.inflate(inflater, parent, false);
                return new GeminiNativeAdHolder(binding, dfpAdInfo.getGeminiAdUnit(), null);
            }
            case 7: {
                // The wrapper layout is inflated without data binding and handed to
                // DfpCustomLargeCardHolder as its ad wrapper.
                View view = inflater.inflate(R.layout.item_native_dfp_wrapper, parent, false);
                return new DfpCustomLargeCardHolder(view, dfpAdInfo.getDfpAdUnit(), adSection, null);
            }
            case 5: {
                ItemLoadingBinding binding = ItemLoadingBinding.inflate(inflater, parent, false);
                // The progress row uses a plain BaseViewHolder, and showProgress does its setup.
                return new TeaserAdapter.BaseViewHolder(binding.getRoot());
            }
            case 6: {
                ItemLivestreamTeaserBinding binding = ItemLivestreamTeaserBinding.inflate(inflater, parent, false);
                return new LivestreamTeaserHolder(binding, videoClickListener);
            }
        }
        return null;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTeaserViewHolder((TeaserAdapter.BaseViewHolder) holder, position);
    }

    public void bindTeaserViewHolder(TeaserAdapter.BaseViewHolder holder, int position) {
        // Rows without a mapping report INVALID_TYPE and get nothing bound.
        if (holder.getItemViewType() == RecyclerView.INVALID_TYPE) {
            return;
        }

        // The progress row has no list item, so it is set up by toggling visibility instead of
        // bind.
        if (holder.getItemViewType() == 5) {
            showProgress(holder.itemView);
        } else {
            FacadeTeaserListItemType listItem = getListItem(position);
            // A null item leaves the holder showing whatever it was last bound to.
            if (listItem != null)
                holder.bind(listItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        FacadeTeaserListMapping mapping = mappings.get(position);
        // A missing key, such as position 18 in an 18-row feed, yields RecyclerView.INVALID_TYPE.
        return (mapping == null) ? RecyclerView.INVALID_TYPE : mapping.getType();
    }

    @Override
    public int getItemCount() {
        return mappings.size();
    }

    private FacadeTeaserListItemType getListItem(int position) {
        FacadeTeaserListMapping mapping = mappings.get(position);
        if (mapping == null || teaserLists.size() == 0) {
            return null;
        }

        // Header and ad rows get a freshly built item on each bind, while teaser rows return the
        // stored FacadeTeaser.
        switch (mapping.getType()) {
            case 2: {
                if (mapping.getTeaserListPosition() < teaserLists.size()) {
                    return new FacadeTeaserListHeader(teaserLists.get(mapping.getTeaserListPosition()).getName());
                }
                // a header without a list falls through to a DFP ad
            }
            case 3: {
                break;
            }
            case 7: {
                return new Ad(7);
            }
            case 4: {
                return new Ad(4);
            }
            // Teasers, livestream teasers and any adViewType row type not matched above land here.
            // For an adViewType row the stored teaser index is -1.
            default: {
                if (mapping.getTeaserListPosition() < teaserLists.size()) {
                    return teaserLists.get(mapping.getTeaserListPosition()).getTeaser(mapping.getTeaserPosition());
                }
                return null;
            }
        }

        // Reached from type 3 and from a header past the end of the lists. In the 10+3 example,
        // the slot before the second list becomes Ad(3, 2).
        return new Ad(3, mapping.getAdPosition());
    }

    private void showProgress(View itemView) {
        // Works because createTeaserViewHolder inflated this row through ItemLoadingBinding, which
        // attaches a binding to itemView.
        ItemLoadingBinding binding = (ItemLoadingBinding) DataBindingUtil.getBinding(itemView);
        binding.content.setVisibility(View.GONE);
        binding.progress.setVisibility(View.VISIBLE);
    }

    public FacadeTeaserList getTeaserList(int position) {
        // position must have a mapping; the DFP slot and header placed before list i both report
        // list i.
        int teaserListPosition = mappings.get(position).getTeaserListPosition();
        return teaserLists.get(teaserListPosition);
    }

    public FacadeTeaser getTeaser(int position) {
        // For a teaser row this returns that row's FacadeTeaser.
        int teaserListPosition = mappings.get(position).getTeaserListPosition();
        int teaserPosition = mappings.get(position).getTeaserPosition();
        return teaserLists.get(teaserListPosition).getTeaser(teaserPosition);
    }

    public void setTeaserLists(List<FacadeTeaserList> list) {
        // The whole feed is redrawn without item animations.
        teaserLists = list;
        buildMappings();
        notifyDataSetChanged();
    }

    public void updateTeaserLists(List<FacadeTeaserList> list, FacadeTeaser teaser) {
        // The teaser's row is looked up among the rows shown now, before the mappings are rebuilt.
        int index = indexOfTeaser(teaser);
        // oldCount is the row count before the rebuild.
        int oldCount = getItemCount();
        teaserLists = list;
        buildMappings();
        // Removing one teaser from a list of 5 drops two rows, the teaser and the ad slot that
        // only a fifth teaser adds, so this test fails and a full redraw runs.
        if(index >= 0 && index < mappings.values().size() && getItemCount() == oldCount - 1) {
            notifyItemRemoved(index);
            // The rows from index down have shifted up by one and are rebound: with 18 rows before
            // and 17 after, removing position 5 refreshes positions 5 to 16.
            notifyItemRangeChanged(index, getItemCount() - index);
        } else {
            // Not found there, or the row count did not drop by exactly one: every row is redrawn.
            notifyDataSetChanged();
        }
    }

    private int indexOfTeaser(FacadeTeaser teaser) {
        int index = 0;
        // Matching uses FacadeTeaser.equals, and the first match in feed order wins.
        for(int i = 0; i < teaserLists.size(); i++) {
            FacadeTeaserList list = teaserLists.get(i);
            for(int j = 0; j < list.getTeasers().size(); j++) {
                if(list.getTeasers().get(j).equals(teaser)) {
                    return adapterPositionOf(i, j);
                } else {
                    index++;
                }
            }
        }
        return -1;
    }

    // The adapter position of teaser j of list i, counting ad, header and livestream rows.
    private int adapterPositionOf(int i, int j) {
        // A linear scan over all rows. Ad, header and progress rows carry teaser index -1, so they
        // never match any j of 0 or more.
        for (Map.Entry<Integer, FacadeTeaserListMapping> entry : mappings.entrySet()) {
            FacadeTeaserListMapping mapping = entry.getValue();
            if (mapping.getTeaserListPosition() == i && mapping.getTeaserPosition() == j) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public void recycleViewHolder(TeaserAdapter.BaseViewHolder holder) {
        // Only livestream rows need work on recycle: their player is stopped.
        if (holder instanceof LivestreamTeaserHolder) {
            LivestreamTeaserHolder livestreamTeaserHolder = (LivestreamTeaserHolder) holder;
            livestreamTeaserHolder.stopPlayback();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Every holder created by this adapter is a BaseViewHolder, so the cast holds for rows it
        // created.
        recycleViewHolder((TeaserAdapter.BaseViewHolder) holder);
    }
}
