/*
 * Native ad row that ignores its list item and asks the NativeAdViewHolder base to load an ad with
 * the large custom-card layout and its large backfill layout.
 */
package app.feed;

import android.view.View;

import com.rensara.android.kgbt.R;

import net.telvanor.news.api.model.FacadeTeaserListItemType;

public class DfpCustomLargeCardHolder extends NativeAdViewHolder {

    public DfpCustomLargeCardHolder(View adWrapper, String adUnit, String adSection, TeaserAdapter.OnItemClickListener clickListener) {
        super(adWrapper, adUnit, adSection, clickListener);
    }

    @Override
    protected void bind(FacadeTeaserListItemType listItem) {
        // TeaserListAdapter creates this holder for view type 7, and the item it binds is never
        // read.
        loadAd(R.layout.item_native_dfp_custom_large_card, R.layout.item_native_dfp_backfill_large_card);
    }
}
