/*
 * Fills a feed row with a medium-rectangle DFP banner. bind turns the row's Ad into a
 * BannerAdRequest that carries the ad unit, targeting built from the Ads object, the extra
 * adTargeting value, the ad's slot position and the page type, then passes it to the shared
 * AdManager. The listener puts the loaded banner view into the newsfeed ad container, and a
 * failure is only logged.
 */
package app.feed;

import com.google.android.gms.ads.AdSize;

import ads.AdManager;
import ads.BannerAd;
import ads.BannerAdLoader;
import ads.BannerAdRequest;

import logging.Logger;

import app.databinding.ItemDfpNewsfeedAdViewBinding;

import app.property.AdUtils;

import net.telvanor.news.api.model.Ad;
import net.telvanor.news.api.model.Ads;
import net.telvanor.news.api.model.FacadeTeaserListItemType;

public class DfpInlineAdHolder extends TeaserAdapter.BaseViewHolder {

    private static final String TAG = DfpInlineAdHolder.class.getSimpleName();

    private ItemDfpNewsfeedAdViewBinding binding;
    private final String adUnit;
    private final String adTargeting;
    private String pageType;
    private Ads ads;

    DfpInlineAdHolder(ItemDfpNewsfeedAdViewBinding binding, String adUnit, String adTargeting, Ads ads,
                               String pageType,TeaserAdapter.OnItemClickListener clickListener) {
        super(binding.getRoot(), clickListener);
        this.binding = binding;
        this.adUnit = adUnit;
        this.adTargeting = adTargeting;
        this.ads = ads;
        this.pageType = pageType;
    }

    @Override
    protected void bind(FacadeTeaserListItemType listItem) {
        // The item must be an Ad or the cast throws; TeaserListAdapter supplies Ad(3, slot) for
        // these rows.
        Ad ad = (Ad)listItem;
        BannerAdRequest request = new BannerAdRequest.Builder(AdSize.MEDIUM_RECTANGLE, new BannerAdLoader.Listener() {

            @Override
            public void onAdLoaded(BannerAd loadedAd) {
                // Clearing first keeps a single banner in the container when a recycled holder
                // loads again.
                binding.newsfeedAdContainer.removeAllViews();
                binding.newsfeedAdContainer.addView(loadedAd.getView());
            }

            @Override
            public void onAdFailed(String errorCode) {
                // On failure the container keeps whatever views it already held.
                Logger.log(TAG, "dfp ad not loaded: " + errorCode);
            }
        }).setAdUnit(adUnit)
                .setTargeting(AdUtils.getTargeting(ads))
                .setAdTargeting(adTargeting)
                .setPosition(ad.getPosition())
                .setPageType(pageType)
                .build();
        // A new request is issued on every bind, including each rebind of the same row.
        AdManager.getInstance().load(request);
    }
}
