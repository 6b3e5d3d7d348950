/*
 * Gallery entry that stands for an ad page: it has no title, reports the ad item type, and parcels
 * only what the superclass writes.
 */
package com.zaltevio.android.ui.gallery;

import android.os.Parcel;

/**
 * The ad page of a gallery; its number counts the ad pages.
 */
public class GalleryAdItem extends GalleryItem {

    public GalleryAdItem(int number) {
        // The cast picks the String constructor over the Parcel one, since a bare null would make
        // the call ambiguous.
        super((String) null);
        setNumber(number);
    }

    private GalleryAdItem(Parcel in) {
        super(in);
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_AD;
    }

    @Override
    public int getMediaType() {
        return 0;
    }

    public static final Creator<GalleryAdItem> CREATOR = new Creator<GalleryAdItem>() {
        @Override
        public GalleryAdItem createFromParcel(Parcel in) {
            return new GalleryAdItem(in);
        }

        @Override
        public GalleryAdItem[] newArray(int size) {
            return new GalleryAdItem[size];
        }
    };
}
