/*
 * A gallery content item for a video, holding its URL, still image URL, id and a start position,
 * all filled through setters after construction. It round-trips through a Parcel by writing the
 * base fields first and then its own four in a fixed order, which the private constructor reads
 * back.
 */
package com.zaltevio.android.ui.gallery;

import android.os.Parcel;

/**
 * A video of the gallery, shown as its still; a tap plays it in the video player.
 */
public class GalleryVideo extends GalleryItem {

    private String videoUrl;
    private String thumbnailUrl;
    private String videoId;
    private long startPosition;

    public GalleryVideo() {
        // The cast picks GalleryItem(String) over GalleryItem(Parcel), since a bare null would
        // match both.
        super((String) null);
    }

    public GalleryVideo(String title) {
        super(title);
    }

    private GalleryVideo(Parcel in) {
        super(in);
        videoUrl = in.readString();
        thumbnailUrl = in.readString();
        videoId = in.readString();
        startPosition = in.readLong();
    }

    @Override
    public int getMediaType() {
        return MEDIA_TYPE_VIDEO;
    }

    /** The video's URL. */
    public String getUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * The image of this item is its thumbnail; getUrl, not this, gives the video.
     */
    public String getImageUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor: base fields, then video URL,
        // thumbnail, id, start position.
        super.writeToParcel(dest, flags);
        dest.writeString(videoUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(videoId);
        dest.writeLong(startPosition);
    }

    public static final Creator<GalleryVideo> CREATOR = new Creator<GalleryVideo>() {
        @Override
        public GalleryVideo createFromParcel(Parcel in) {
            return new GalleryVideo(in);
        }

        @Override
        public GalleryVideo[] newArray(int size) {
            return new GalleryVideo[size];
        }
    };
}
