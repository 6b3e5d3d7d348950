/*
 * A gallery content item that holds one GIF URL beside the title its base class keeps, and
 * rebuilds itself from a Parcel through CREATOR; getGifUrl and getUrl both return that URL.
 */
package com.zaltevio.android.ui.gallery;

import android.os.Parcel;

/**
 * An animated GIF.
 */
public class GalleryGifImage extends GalleryItem {

    private final String gifUrl;

    public GalleryGifImage(String gifUrl, String title) {
        super(title);
        this.gifUrl = gifUrl;
    }

    /**
     * Reads the URL only after super(in) has consumed title, number and position, matching the
     * order writeToParcel writes them.
     */
    private GalleryGifImage(Parcel in) {
        super(in);
        gifUrl = in.readString();
    }

    @Override
    public int getMediaType() {
        return MEDIA_TYPE_GIF;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getUrl() {
        return gifUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(gifUrl);
    }

    public static final Creator<GalleryGifImage> CREATOR = new Creator<GalleryGifImage>() {
        @Override
        public GalleryGifImage createFromParcel(Parcel in) {
            return new GalleryGifImage(in);
        }

        @Override
        public GalleryGifImage[] newArray(int size) {
            return new GalleryGifImage[size];
        }
    };
}
