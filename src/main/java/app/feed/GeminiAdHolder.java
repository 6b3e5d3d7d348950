/*
 * Loads a Gemini ad into a feed row each time the row is bound, ignoring the list item. When the
 * ad arrives it is set on the data binding, Glide loads its image and background URLs into their
 * views, and the ad is attached to its container; failures are only logged.
 */
package app.feed;

import com.bumptech.glide.Glide;

import ads.AdManager;
import ads.GeminiAd;
import ads.GeminiRequest;

import logging.Logger;

import app.databinding.ItemGeminiAdBinding;

import net.telvanor.news.api.model.FacadeTeaserListItemType;

public class GeminiAdHolder extends TeaserAdapter.BaseViewHolder {

    private static final String TAG = GeminiAdHolder.class.getSimpleName();

    private ItemGeminiAdBinding binding;
    private final String adUnit;

    GeminiAdHolder(ItemGeminiAdBinding binding, String adUnit, TeaserAdapter.OnItemClickListener clickListener) {
        super(binding.getRoot(), clickListener);
        this.binding = binding;
        this.adUnit = adUnit;
    }

    @Override
    protected void bind(FacadeTeaserListItemType item) {
        // The request carries only the ad unit; nothing from the bound item is used.
        GeminiRequest request = new GeminiRequest(adUnit, new GeminiRequest.Listener() {

            @Override
            public void onAdLoaded(GeminiAd ad) {
                binding.setGeminiAd(ad);

                // Both images load through Glide with the row's context as the owner.
                Glide.with(binding.getRoot().getContext()).load(ad.getImageUrl()).into(binding.image);
                Glide.with(binding.getRoot().getContext()).load(ad.getBackgroundUrl()).into(binding.background);

                ad.attachTo(binding.adContainer);
            }

            @Override
            public void onAdFailed() {
                Logger.log(TAG, "gemini ad not loaded");
            }
        });
        // No ad is cached in the holder, so every bind fetches again through the shared AdManager.
        AdManager.getInstance().load(request);
    }
}
