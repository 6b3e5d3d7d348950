package com.zaltevio.android.ui.gallery;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a gallery: a content item (getItemType() 0) of media type 1 rendition image,
 * 2 external image, 3 GIF or 4 video, or an ad page (getItemType() 1). The pager adapter sets the
 * number (1-based among content items) and the position (index among all pages).
 */
public abstract class GalleryItem implements Parcelable {

    public static final int ITEM_TYPE_CONTENT = 0;
    public static final int ITEM_TYPE_AD = 1;

    public static final int MEDIA_TYPE_RENDITION = 1;
    public static final int MEDIA_TYPE_EXTERNAL = 2;
    public static final int MEDIA_TYPE_GIF = 3;
    public static final int MEDIA_TYPE_VIDEO = 4;

    private String title;
    private int number;
    private int position;

    protected GalleryItem(String title) {
        this.title = title;
    }

    protected GalleryItem(Parcel in) {
        title = in.readString();
        number = in.readInt();
        position = in.readInt();
    }

    public int getItemType() {
        return ITEM_TYPE_CONTENT;
    }

    public abstract int getMediaType();

    /** The media type. */
    public int getType() {
        return getMediaType();
    }

    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(number);
        dest.writeInt(position);
    }
}
