/*
 * Builds the pager's page list by mixing ad placeholders into the content items, then serves one
 * GalleryItemFragment per page. setItems numbers each content item from 1 among content only and
 * stores its index in the mixed list, so content indexes, page indexes and "n of m" labels map
 * both ways. Ads are inserted only when the first index and the interval are both positive; if
 * none were inserted, one ad is appended at the end.
 */
package com.zaltevio.android.ui.gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = GalleryPagerAdapter.class.getSimpleName();

    private int adCount = 0;
    private List<GalleryItem> displayItems;
    private List<GalleryItem> items;
    private final int firstAdIndex;
    private final int adInterval;
    private String adUnit;
    private String contentUrl;

    public interface VideoClickListener {
        void onVideoClick(GalleryVideo item);
    }

    public GalleryPagerAdapter(FragmentManager fm, int firstIndex, int interval, List<GalleryItem> items, String adUnitPath, String contentUrl) {
        super(fm);
        firstAdIndex = firstIndex;
        adInterval = interval;
        adUnit = adUnitPath;
        this.contentUrl = contentUrl;
        this.items = new ArrayList<>();
        setItems(items);
    }

    public void setItems(List<GalleryItem> items) {
        List<GalleryItem> displayItems = new ArrayList<>();
        adCount = 0;
        this.items.clear();

        int index = 0;
        for (GalleryItem item :items) {
            if (hasAds() && isAdPosition(index)) {
                adCount++;
                displayItems.add(new GalleryAdItem(adCount));
                // The ad takes the current index, so the content item moves one slot later.
                index++;
            }
            // Example with firstAdIndex 2, interval 3 and items A to F: the list becomes A B ad C
            // D E ad F; C gets number 3 - 1 + 1 = 3 and position 3, F gets 7 - 2 + 1 = 6 and
            // position 7.
            item.setNumber(index - adCount + 1);
            item.setPosition(index);
            displayItems.add(item);
            this.items.add(item);
            index++;
        }

        // Without any ad inserted, one is appended at the end.
        if (displayItems.size() == items.size()) {
            adCount++;
            displayItems.add(new GalleryAdItem(adCount));
        }

        this.displayItems = displayItems;
    }

    private boolean hasAds() {
        return firstAdIndex > 0 && adInterval > 0;
    }

    private boolean isAdPosition(int index) {
        // After the first ad, subtracting adCount keeps the spacing in content items: with first
        // 2, one ad and interval 3, index 6 gives (6 - 3) % 3 == 0, while index 4 gives 1.
        return index >= firstAdIndex && (index == firstAdIndex  || ((index - (firstAdIndex + adCount)) % adInterval == 0));
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return GalleryItemFragment.newInstance(displayItems.get(position), adUnit, contentUrl);
    }

    public int getDisplayPosition(int contentPosition) {
        Logger.verbose(TAG, "No Ads Image Position: " + contentPosition);
        // Maps a content index, ads excluded, to its page index.
        return items.get(contentPosition).getPosition();
    }

    public GalleryItem getGalleryItem(int itemPosition) {
        return displayItems.get(itemPosition);
    }

    public int getContentCount() {
        // Used as the total in page labels, e.g. "3 of 6".
        return getCount() - adCount;
    }

    public String getItemTitle(int itemPosition) {
        return displayItems.get(itemPosition).getTitle();
    }

    public String getPageLabel(int position) {
        return String.format("%1$s of %2$s", getItemNumber(position), getContentCount());
    }

    public int getItemNumber(int index) {
        return displayItems.get(index).getNumber();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return displayItems.get(position).getTitle();
    }
}
