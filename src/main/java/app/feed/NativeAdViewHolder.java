/*
 * Loads one native ad through the AdManager singleton and, when a response arrives, inflates a
 * fresh layout for it and swaps that layout into the holder's root FrameLayout. loadAd sends the
 * request. Its callback passes a custom template response to bindCustomTemplateAd and a unified
 * response to bindUnifiedAd, and each binder stores the headline and advertiser views it finds in
 * the new layout. Both binders format the advertiser label with the same string resource, and both
 * hide that label while keeping its space when the ad has no advertiser. A load failure is only
 * logged, so the container keeps whatever it showed before.
 */
package app.feed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.rensara.android.kgbt.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zaltevio.android.ui.view.SinclairImageView;
import com.zaltevio.android.ui.view.SinclairTextView;

import ads.AdManager;
import ads.NativeAdRequest;
import ads.NativeAdResponse;
import logging.Logger;

/**
 * Common view holder that can bind a {@link UnifiedNativeAd} or a {@link NativeCustomTemplateAd}
 * to its container view.
 */
public abstract class NativeAdViewHolder extends TeaserAdapter.BaseViewHolder {

    public final static String TAG = NativeAdViewHolder.class.getSimpleName();

    private FrameLayout container;
    private SinclairTextView headlineView;
    private SinclairTextView advertiserView;
    private LayoutInflater inflater;

    private String adUnitId;
    private String adSection;

    NativeAdViewHolder(View view, String adUnitId, String adSection, TeaserAdapter.OnItemClickListener listener) {
        super(view, listener);
        // The holder's root view must be a FrameLayout, or this cast throws ClassCastException.
        // Every bound ad replaces this container's children.
        container = (FrameLayout) view;
        inflater = LayoutInflater.from(view.getContext());
        this.adUnitId = adUnitId;
        this.adSection = adSection;
    }

    /**
     * Two layouts are passed because the kind of ad is not known until the response arrives.
     * customTemplateLayoutRes is used only for a custom template ad, and unifiedAdLayoutRes only
     * for a unified ad. Each call sends a new request, and the last response to bind replaces the
     * container's content.
     */
    void loadAd(int customTemplateLayoutRes, int unifiedAdLayoutRes) {

        AdManager.getInstance().load(new NativeAdRequest(getAdUnitId(), adSection, new NativeAdRequest.Callback() {

            @Override
            public void onCustomTemplateAdLoaded(NativeAdResponse body) {
                // A null body, or a body without this kind of ad, is dropped without a log, and
                // the container stays as it was.
                if(body != null && body.getCustomTemplateAd() != null) {
                    bindCustomTemplateAd(customTemplateLayoutRes, body.getCustomTemplateAd());
                }
            }

            @Override
            public void onUnifiedNativeAdLoaded(NativeAdResponse body) {
                if(body != null && body.getUnifiedNativeAd() != null) {
                    bindUnifiedAd(unifiedAdLayoutRes, body.getUnifiedNativeAd());
                }
            }

            @Override
            public void onFailure(String error) {
                // There is no retry or placeholder here; only the error text is logged.
                Logger.error(TAG, "Native DFP Ad Load Failure: " + error);
            }
        }));
    }

    /**
     * Assets are read by the names "Headline", "Advertiser" and "Image". The layout must contain
     * the teaser_image, teaser_headline and teaser_advertiser ids, because the code below calls
     * methods on each found view without a null check.
     */
    private void bindCustomTemplateAd(int layoutRes, final NativeCustomTemplateAd ad) {
        final CharSequence headline = ad.getText("Headline");
        final CharSequence advertiser = ad.getText("Advertiser");
        NativeAd.Image image = ad.getImage("Image");

        // attachToRoot is false so the container's layout params are applied. The view is added by
        // hand below, after the old content is removed.
        View newAdLayout = inflater.inflate(layoutRes, container, false);

        SinclairImageView imageView = newAdLayout.findViewById(R.id.teaser_image);
        headlineView = newAdLayout.findViewById(R.id.teaser_headline);
        advertiserView = newAdLayout.findViewById(R.id.teaser_advertiser);

        headlineView.setText(headline);
        // Each clickable asset view forwards its click to the ad under the same asset name it was
        // read with.
        headlineView.setOnClickListener(view -> onHeadlineClick(ad, view));

        if(!TextUtils.isEmpty(advertiser)) {
            String advertiserText = formatAdvertiser(advertiser);
            advertiserView.setVisibility(View.VISIBLE);
            advertiserView.setText(advertiserText);
            advertiserView.setOnClickListener(view -> onAdvertiserClick(ad, view));
        }
        else {
            // INVISIBLE rather than GONE keeps the row the same height whether or not an
            // advertiser is present.
            advertiserView.setVisibility(View.INVISIBLE);
        }

        // Without an image, the image view gets no click listener and no Glide load, so it keeps
        // whatever the inflated layout gives it.
        if(image != null) {
            imageView.setOnClickListener(view -> onImageClick(ad, view));

            com.bumptech.glide.Glide.with(newAdLayout.getContext()).load(image.getUri()).fitCenter().into(imageView);
        }

        // Removing first leaves exactly one ad layout in the container after each bind.
        container.removeAllViews();
        container.addView(newAdLayout);

        // Record the impression manually.
        ad.recordImpression();
    }

    private static void onHeadlineClick(NativeCustomTemplateAd ad, View view) {
        ad.performClick("Headline");
    }

    private static void onAdvertiserClick(NativeCustomTemplateAd ad, View view) {
        ad.performClick("Advertiser");
    }

    private static void onImageClick(NativeCustomTemplateAd ad, View view){
        ad.performClick("Image");
    }

    /**
     * The layout root must be a CardView that contains a UnifiedNativeAdView with the media,
     * headline and advertiser ids. The asset views are registered on the ad view before
     * setNativeAd is called.
     */
    private void bindUnifiedAd(int layoutRes, final UnifiedNativeAd ad){
        CardView newAdLayout = (CardView) inflater.inflate(layoutRes, container, false);
        UnifiedNativeAdView unifiedAdView = newAdLayout.findViewById(R.id.unified_native_ad_view);
        MediaView mediaView = unifiedAdView.findViewById(R.id.teaser_media_view);
        headlineView = unifiedAdView.findViewById(R.id.teaser_headline);
        advertiserView = unifiedAdView.findViewById(R.id.teaser_advertiser);

        mediaView.setContentDescription(ad.getHeadline());
        unifiedAdView.setMediaView(mediaView);
        unifiedAdView.setHeadlineView(headlineView);
        unifiedAdView.setAdvertiserView(advertiserView);

        Logger.debug(TAG, "Native DFP Mediation Adapter: " + ad.getMediationAdapterClassName());

        // Populate the text views with ad resource data
        ((TextView) unifiedAdView.getHeadlineView()).setText(ad.getHeadline());

        // An empty or null advertiser hides the label but keeps its space, the same as in the
        // custom template path.
        if(TextUtils.isEmpty(ad.getAdvertiser())) {
            unifiedAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        }
        else {
            String advertiser = formatAdvertiser(ad.getAdvertiser());

            unifiedAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            ((TextView) unifiedAdView.getAdvertiserView()).setText(advertiser);
        }

        // Tell the unified native ad view which assets are we rendering.
        unifiedAdView.setNativeAd(ad);

        // As in the custom template path, the old content is removed so only the new card remains.
        container.removeAllViews();
        container.addView(newAdLayout);
    }

    /**
     * Passes the advertiser text as the single argument of the native_dfp_advertiser_format string
     * resource.
     */
    private String formatAdvertiser(CharSequence body) {
        return container.getContext().getString(R.string.native_dfp_advertiser_format, body);
    }

    /**
     * This method is not final, so a subclass that overrides it changes the ad unit that loadAd
     * requests.
     */
    public String getAdUnitId() {
        return adUnitId;
    }
}
