/*
 * Holds the texts, image URL, resource ids and countdown length that the video player overlays
 * show, and moves them as a Parcelable. writeToParcel and readFrom walk the same twelve fields in
 * the same order, and both CREATOR and Builder rebuild a model by reading that sequence back.
 * Builder starts from a copy of an existing model made by a parcel round trip, then replaces the
 * image URL and headline. A resource id of 0 stands for "not set", which hasPlayIcon and
 * hasErrorBackground test.
 */
package com.zaltevio.android.video.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Texts, icons and content shown by the player overlays. Unset texts and resources are filled
 * with defaults by VideoPlayerOverlayView.setModel.
 */
public class VideoPlayerOverlayModel implements Parcelable {

    /**
     * Only setType and the parcel round trip touch this value, where it is the first int written
     * and read.
     */
    private int type;
    private String imageUrl;
    private String headline;
    private String nextButtonText;
    private String nextCountdownTitle;
    /**
     * Stays 0 until setNextCountdownSeconds is called.
     */
    private int nextCountdownSeconds;
    /**
     * Drawable resource id; 0 means none, since Android never hands out 0 as a resource id.
     */
    private int playIcon;
    private int errorBackground;
    private String errorButtonText;
    private String errorUnknownText;
    private String errorOfflineText;
    private String errorPlaybackText;

    public VideoPlayerOverlayModel() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHeadline() {
        return headline;
    }

    public String getNextButtonText() {
        return nextButtonText;
    }

    public void setNextButtonText(String nextButtonText) {
        this.nextButtonText = nextButtonText;
    }

    public String getNextCountdownTitle() {
        return nextCountdownTitle;
    }

    public void setNextCountdownTitle(String nextCountdownTitle) {
        this.nextCountdownTitle = nextCountdownTitle;
    }

    public int getNextCountdownSeconds() {
        return nextCountdownSeconds;
    }

    public void setNextCountdownSeconds(int nextCountdownSeconds) {
        this.nextCountdownSeconds = nextCountdownSeconds;
    }

    /**
     * True for any non-zero id; no check is made that the id names a real drawable.
     */
    public boolean hasPlayIcon() {
        return playIcon != 0;
    }

    public int getPlayIcon() {
        return playIcon;
    }

    public void setPlayIcon(int playIcon) {
        this.playIcon = playIcon;
    }

    public boolean hasErrorBackground() {
        return errorBackground != 0;
    }

    public int getErrorBackground() {
        return errorBackground;
    }

    public void setErrorBackground(int errorBackground) {
        this.errorBackground = errorBackground;
    }

    public String getErrorButtonText() {
        return errorButtonText;
    }

    public void setErrorButtonText(String errorButtonText) {
        this.errorButtonText = errorButtonText;
    }

    public String getErrorUnknownText() {
        return errorUnknownText;
    }

    public void setErrorUnknownText(String errorUnknownText) {
        this.errorUnknownText = errorUnknownText;
    }

    public String getErrorOfflineText() {
        return errorOfflineText;
    }

    public void setErrorOfflineText(String errorOfflineText) {
        this.errorOfflineText = errorOfflineText;
    }

    public String getErrorPlaybackText() {
        return errorPlaybackText;
    }

    public void setErrorPlaybackText(String errorPlaybackText) {
        this.errorPlaybackText = errorPlaybackText;
    }

    public static class Builder {
        private final VideoPlayerOverlayModel model = new VideoPlayerOverlayModel();

        /**
         * Copies from by writing it into a pooled Parcel, rewinding and reading it into this
         * builder's own model, so setters here never change from. The rewind is needed because
         * writing leaves the position at the end, where reading would find no data. The parcel
         * goes back to the pool and must not be touched after recycle.
         */
        public Builder(VideoPlayerOverlayModel from) {
            Parcel parcel = Parcel.obtain();
            from.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            model.readFrom(parcel);
            parcel.recycle();
        }

        public Builder setImageUrl(String imageUrl) {
            model.imageUrl = imageUrl;
            return this;
        }

        public Builder setHeadline(String headline) {
            model.headline = headline;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters called after build still change a
         * model already handed out.
         */
        public VideoPlayerOverlayModel build() {
            return model;
        }
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels carry no field names, so this order must match readFrom exactly; a field added
        // or moved in only one of the two shifts every later value.
        dest.writeInt(type);
        dest.writeString(imageUrl);
        dest.writeString(headline);
        dest.writeString(nextButtonText);
        dest.writeString(nextCountdownTitle);
        dest.writeInt(nextCountdownSeconds);
        dest.writeInt(playIcon);
        dest.writeInt(errorBackground);
        dest.writeString(errorButtonText);
        dest.writeString(errorUnknownText);
        dest.writeString(errorOfflineText);
        dest.writeString(errorPlaybackText);
    }

    /**
     * Private, yet Builder and CREATOR reach it because they are nested in this class.
     */
    private void readFrom(Parcel in) {
        type = in.readInt();
        imageUrl = in.readString();
        headline = in.readString();
        nextButtonText = in.readString();
        nextCountdownTitle = in.readString();
        nextCountdownSeconds = in.readInt();
        playIcon = in.readInt();
        errorBackground = in.readInt();
        errorButtonText = in.readString();
        errorUnknownText = in.readString();
        errorOfflineText = in.readString();
        errorPlaybackText = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild a model from a parcel, for example out of a
     * saved Bundle.
     */
    public static final Creator<VideoPlayerOverlayModel> CREATOR = new Creator<VideoPlayerOverlayModel>() {
        @Override
        public VideoPlayerOverlayModel createFromParcel(Parcel in) {
            VideoPlayerOverlayModel model = new VideoPlayerOverlayModel();
            model.readFrom(in);
            return model;
        }

        @Override
        public VideoPlayerOverlayModel[] newArray(int size) {
            return new VideoPlayerOverlayModel[size];
        }
    };
}
