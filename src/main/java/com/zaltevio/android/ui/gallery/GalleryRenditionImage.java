package com.zaltevio.android.ui.gallery;

import android.os.Parcel;

/**
 * An image served in renditions: its URL is built from the base URL, the image id and the
 * rendition the view asks for.
 */
public class GalleryRenditionImage extends GalleryItem {

    private final String baseUrl;
    private final String imageId;

    public GalleryRenditionImage(String baseUrl, String imageId, String title) {
        super(title);
        this.baseUrl = baseUrl;
        this.imageId = imageId;
    }

    private GalleryRenditionImage(Parcel in) {
        super(in);
        baseUrl = in.readString();
        imageId = in.readString();
    }

    @Override
    public int getMediaType() {
        return MEDIA_TYPE_RENDITION;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUrl() {
        return baseUrl;
    }

    public String getImageId() {
        return imageId;
    }

    /** The image id, the part of the URL after the base. */
    public String getImageUrl() {
        return imageId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(baseUrl);
        dest.writeString(imageId);
    }

    public static final Creator<GalleryRenditionImage> CREATOR = new Creator<GalleryRenditionImage>() {
        @Override
        public GalleryRenditionImage createFromParcel(Parcel in) {
            return new GalleryRenditionImage(in);
        }

        @Override
        public GalleryRenditionImage[] newArray(int size) {
            return new GalleryRenditionImage[size];
        }
    };
}
