/*
 * Gallery item for an image at a fixed URL, kept along with its title through parceling;
 * getImageUrl and getUrl return the same value.
 */
package com.zaltevio.android.ui.gallery;

import android.os.Parcel;

/**
 * An image at a fixed URL.
 */
public class GalleryExternalImage extends GalleryItem {

    private final String imageUrl;

    public GalleryExternalImage(String imageUrl, String title) {
        super(title);
        this.imageUrl = imageUrl;
    }

    private GalleryExternalImage(Parcel in) {
        super(in);
        // Must read in the order writeToParcel writes: the superclass fields first, then the URL.
        imageUrl = in.readString();
    }

    @Override
    public int getMediaType() {
        return MEDIA_TYPE_EXTERNAL;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return imageUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(imageUrl);
    }

    /**
     * Used by Android to rebuild instances from a Parcel, through the private Parcel constructor.
     */
    public static final Creator<GalleryExternalImage> CREATOR = new Creator<GalleryExternalImage>() {
        @Override
        public GalleryExternalImage createFromParcel(Parcel in) {
            return new GalleryExternalImage(in);
        }

        @Override
        public GalleryExternalImage[] newArray(int size) {
            return new GalleryExternalImage[size];
        }
    };
}
