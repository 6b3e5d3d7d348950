/*
 * Native ad row that ignores its list item and asks the NativeAdViewHolder base to load an ad with
 * the regular custom-card layout and its backfill layout.
 */
package app.feed;

import android.view.View;

import com.rensara.android.kgbt.R;

import net.telvanor.news.api.model.FacadeTeaserListItemType;

public class DfpCustomCardHolder extends NativeAdViewHolder {

    public DfpCustomCardHolder(View adWrapper, String adUnit, String adSection, TeaserAdapter.OnItemClickListener clickListener) {
        super(adWrapper, adUnit, adSection, clickListener);
    }

    @Override
    protected void bind(FacadeTeaserListItemType listItem) {
        // The item's content is unused, and only the two layout ids differ from the large card
        // holder.
        loadAd(R.layout.item_native_dfp_custom, R.layout.item_native_dfp_backfill);
    }
}
