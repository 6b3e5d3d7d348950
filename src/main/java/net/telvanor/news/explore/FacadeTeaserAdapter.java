/*
 * Flattens teaser lists into one row list for the inherited TeaserAdapter, adding an ad row after
 * every fourth teaser and alternating between a numbered Ad(3, n) and an Ad of the configured
 * adViewType. setTeasers and setAdditionalTeasers rebuild all rows from allTeasers, while
 * appendTeasers builds rows only for new teasers and adds them, carrying the four-teaser count and
 * the ad alternation on from the last ad row. The first teaser of each setTeasers call is marked
 * large.
 */
package net.telvanor.news.explore;

import com.rensara.android.kgbt.R;

import app.feed.TeaserAdapter;

import java.util.ArrayList;
import java.util.List;

import net.telvanor.news.api.model.Ad;
import net.telvanor.news.api.model.Ads;
import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.FacadeTeaserList;
import net.telvanor.news.api.model.FacadeTeaserListItemType;

/**
 * Teasers with ads between groups of four. allTeasers holds the teasers in display order; items
 * holds the built rows with ads.
 */
public class FacadeTeaserAdapter extends TeaserAdapter<FacadeTeaserListItemType> {

    private List<FacadeTeaser> allTeasers = new ArrayList<>();

    /**
     * Only the teasers from setTeasers, kept so setAdditionalTeasers can put them first.
     */
    private List<FacadeTeaser> teasers;

    private final int adViewType;

    public FacadeTeaserAdapter(List<FacadeTeaserList> teaserLists,
                               List<FacadeTeaser> additionalTeasers,
                               int footerLayoutRes,
                               String dfpAdUnitId,
                               String geminiAdUnitId,
                               String adSlot,
                               Ads ads,
                               int adViewType,
                               OnItemClickListener listener) {
        // The inherited row list starts empty; setTeasers fills it.
        super(new ArrayList<>(), footerLayoutRes, dfpAdUnitId, geminiAdUnitId, adSlot, ads, listener);
        this.adViewType = adViewType;
        // setAdditionalTeasers reads teasers, so setTeasers must run first.
        setTeasers(teaserLists);
        setAdditionalTeasers(additionalTeasers);
    }


    @Override
    public FacadeTeaserListItemType getItem(int position) {
        // The position indexes items directly, ad rows included.
        return items.get(position);
    }

    public void setTeasers(List<FacadeTeaserList> teaserLists){
        List<FacadeTeaser> teaserList = new ArrayList<>();
        for(FacadeTeaserList list: teaserLists){
            teaserList.addAll(list.getTeasers());
        }
        if(teaserList.size() > 0){
            FacadeTeaser first = teaserList.get(0);
            // The flag is set on the teaser object itself.
            first.setIsLargeTeaser(true);
        }
        this.teasers = teaserList;
        // This replaces allTeasers; the constructor's setAdditionalTeasers call rebuilds
        // allTeasers as teasers, then additional teasers.
        allTeasers.clear();
        allTeasers.addAll(teaserList);
        refreshItems();
    }

    public void setAdditionalTeasers(List<FacadeTeaser> additionalTeasers){
        allTeasers.clear();
        allTeasers.addAll(teasers);
        // Additional teasers always follow the main ones.
        allTeasers.addAll(additionalTeasers);
        refreshItems();
    }

    public void appendTeasers(List<FacadeTeaser> teasers){
        int lastAdIndex = findLastAdPosition();
        // Rows after the last ad count as teasers already in the next group: with 10 rows and the
        // last ad at index 8, totalItems is 9 and offset 1, so the next ad follows three more
        // teasers.
        int totalItems = items.size() - 1;
        int offset = totalItems - lastAdIndex;
        // The next ad kind is the opposite of the last one: a last row other than the DFP layout
        // means a numbered ad comes next.
        boolean dfpAdNext = getItemViewType(lastAdIndex) != R.layout.item_dfp_ad_view;
        allTeasers.addAll(teasers);
        List<FacadeTeaserListItemType> newRows = buildItemsWithAds(teasers, offset, dfpAdNext);
        addItems(newRows);
    }

    private void refreshItems(){
        items = buildItems(allTeasers);
        notifyDataSetChanged();
    }

    private List<FacadeTeaserListItemType> buildItems(List<FacadeTeaser> teasers){
        return buildItemsWithAds(teasers, 0, true);
    }

    private List<FacadeTeaserListItemType> buildItemsWithAds(List<FacadeTeaser> teasers,
                                                              int offset,
                                                                boolean dfpAdNext){
        List<FacadeTeaserListItemType> list = new ArrayList<>();
        if(teasers == null){
            return list;
        }
        // an ad follows every fourth teaser, counting on from the offset
        int groupCount = offset;
        // The two ad kinds alternate, starting with dfpAdNext. With offset 0 and 9 teasers: 4
        // teasers, Ad(3, 1), 4 teasers, Ad(adViewType), 1 teaser. adCount counts only the first
        // kind.
        int adCount = 0;
        for (int i = 0; i < teasers.size(); i++) {
            list.add(teasers.get(i));
            groupCount++;
            if (groupCount == 4) {
                if(dfpAdNext){
                    adCount++;
                }
                list.add(createAd(dfpAdNext, adCount));
                dfpAdNext = !dfpAdNext;
                groupCount = 0;
            }
        }
        return list;
    }

    private Ad createAd(boolean dfpAdNext, int adCount){
        // The numbered ad carries adCount, which rises only for this kind: 1, 2, 3 within one
        // build.
        return dfpAdNext ? new Ad(3, adCount) : new Ad(adViewType);
    }

    public void clearTeasers(){
        // Only allTeasers is cleared; the built rows and teasers stay until the next rebuild.
        allTeasers.clear();
    }
}
