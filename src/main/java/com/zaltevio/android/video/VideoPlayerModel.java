/*
 * Carries every setting for one playback plus the state the player writes back, and moves between
 * components as a Parcelable. Construction goes only through Builder. Its build returns a copy
 * made by a Parcel round trip, so a built model does not change when the builder is used again.
 * writeToParcel and readFrom share one field order, and the copy constructor and CREATOR both rely
 * on it. After build, only muted, captions, playback position, play-when-ready and error message
 * can change, through their setters.
 */
package com.zaltevio.android.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the player plays and how: content and ad tag, labels, playback options, and the playback
 * position, play-when-ready flag and last error that the controller stores back into it.
 */
public class VideoPlayerModel implements Parcelable {

    private String contentUrl;
    private String adTagUrl;
    private String adUnit;
    private String adTargeting;
    private String title;
    private String imageUrl;
    private String videoId;
    private boolean autoPlay;
    /**
     * Fields with an initializer start as true in a model built from a content URL; a model read
     * from a Parcel takes every value from the Parcel instead.
     */
    private boolean adsEnabled = true;
    private boolean nextVideo;
    private boolean adOnly;
    private boolean muted;
    private boolean captionsEnabled;
    private boolean showControls = true;
    private boolean showTitle = true;
    private boolean fullscreen;
    private boolean inline;
    private boolean looping;
    private boolean seekable = true;
    private boolean userSelected;
    private int backgroundColor;
    /**
     * Playback position in milliseconds, as given to the builder's startPosition, which seeds it.
     */
    private long playbackPosition;
    private boolean playWhenReady;
    private String errorMessage;

    /**
     * Outside this class, models come only from Builder or CREATOR.
     */
    private VideoPlayerModel() {
    }

    private VideoPlayerModel(VideoPlayerModel other) {
        // Copies by writing the other model into a fresh Parcel and reading it back from position
        // 0, so no field list has to be repeated here; the Parcel is recycled afterwards.
        Parcel parcel = Parcel.obtain();
        other.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        readFrom(parcel);
        parcel.recycle();
    }

    public String getContentUrl() {
        return contentUrl;
    }

    /** Null when ads are off or this is a follow-up video, so no pre-roll is requested. */
    public String getAdTagUrl() {
        // For example, adsEnabled true and nextVideo false give the stored tag; adsEnabled false
        // or nextVideo true give null, while the stored tag itself is kept and still parcelled.
        return adsEnabled && !nextVideo ? adTagUrl : null;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isNextVideo() {
        return nextVideo;
    }

    public boolean isAdOnly() {
        return adOnly;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isCaptionsEnabled() {
        return captionsEnabled;
    }

    public void setCaptionsEnabled(boolean captionsEnabled) {
        this.captionsEnabled = captionsEnabled;
    }

    /**
     * This and the controller options below are constants, not fields, so the Builder cannot
     * change them and they are not parcelled.
     */
    public boolean isCaptionsForced() {
        return false;
    }

    public boolean isShowControls() {
        return showControls;
    }

    /** A color resource id, 0 for none. */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isControllerHideDuringAds() {
        return true;
    }

    public boolean isControllerHideOnTouch() {
        return true;
    }

    public boolean hasControllerShowTimeout() {
        return false;
    }

    public int getControllerShowTimeoutMs() {
        return 0;
    }

    public long getPlaybackPosition() {
        return playbackPosition;
    }

    public void setPlaybackPosition(long playbackPosition) {
        this.playbackPosition = playbackPosition;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Callers name the same settings in several ways (setThumbUrl / setThumbnailUrl, autoPlay /
     * setAutoplay ...); each name sets the one field.
     */
    public static class Builder {
        private final VideoPlayerModel model;

        /**
         * Only contentUrl is set; every other field keeps its declared default until a setter
         * changes it.
         */
        public Builder(String contentUrl) {
            model = new VideoPlayerModel();
            model.contentUrl = contentUrl;
        }

        /** Starts from a copy of another model: its settings, position and state carry over. */
        public Builder(VideoPlayerModel other) {
            // The copy also carries playback position, play-when-ready and error message, so a
            // model built from a played one keeps its stored position unless startPosition
            // overrides it.
            model = new VideoPlayerModel(other);
        }

        public Builder setContentUrl(String contentUrl) {
            model.contentUrl = contentUrl;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            return setContentUrl(videoUrl);
        }

        public Builder adTagUrl(String adTagUrl) {
            model.adTagUrl = adTagUrl;
            return this;
        }

        public Builder setAdTag(String adTag) {
            return adTagUrl(adTag);
        }

        public Builder setAdUnit(String adUnit) {
            model.adUnit = adUnit;
            return this;
        }

        /**
         * setAdUnitSuffix and setPreRollAdUnit store their argument as the whole ad unit; nothing
         * joins a suffix to another value.
         */
        public Builder setAdUnitSuffix(String adUnitSuffix) {
            return setAdUnit(adUnitSuffix);
        }

        public Builder setPreRollAdUnit(String adUnit) {
            return setAdUnit(adUnit);
        }

        public Builder setAdTargeting(String targeting) {
            model.adTargeting = targeting;
            return this;
        }

        /**
         * setAdParams and setPreRollTargeting store into the same adTargeting field, so the last
         * of them called wins.
         */
        public Builder setAdParams(String adParams) {
            return setAdTargeting(adParams);
        }

        public Builder setPreRollTargeting(String targeting) {
            return setAdTargeting(targeting);
        }

        public Builder setAdsEnabled(boolean adsEnabled) {
            model.adsEnabled = adsEnabled;
            return this;
        }

        /** A video that follows the one just ended: no pre-roll, and it waits behind the "next" overlay. */
        public Builder setSkipPreRoll(boolean skipPreRoll) {
            // Sets nextVideo, which makes getAdTagUrl return null whatever the ad tag.
            model.nextVideo = skipPreRoll;
            return this;
        }

        public Builder outstream(boolean outstream) {
            model.adOnly = outstream;
            return this;
        }

        public Builder setTitle(String title) {
            model.title = title;
            return this;
        }

        public Builder setThumbnailUrl(String imageUrl) {
            model.imageUrl = imageUrl;
            return this;
        }

        /**
         * setThumbUrl and setThumbnailUrl both fill imageUrl, which getImageUrl returns.
         */
        public Builder setThumbUrl(String imageUrl) {
            return setThumbnailUrl(imageUrl);
        }

        public Builder setVideoId(String videoId) {
            model.videoId = videoId;
            return this;
        }

        public Builder autoPlay(boolean autoPlay) {
            model.autoPlay = autoPlay;
            return this;
        }

        /**
         * All four aliases, including setFullScreenAutoplay, set the single autoPlay field; there
         * is no separate fullscreen autoplay setting.
         */
        public Builder setAutoPlay(boolean autoPlay) {
            return autoPlay(autoPlay);
        }

        public Builder setAutoplay(boolean autoPlay) {
            return autoPlay(autoPlay);
        }

        public Builder setAutoPlayEnabled(boolean autoPlay) {
            return autoPlay(autoPlay);
        }

        public Builder setFullScreenAutoplay(boolean autoPlay) {
            return autoPlay(autoPlay);
        }

        public Builder muted(boolean muted) {
            model.muted = muted;
            return this;
        }

        public Builder setMuted(boolean muted) {
            return muted(muted);
        }

        public Builder showCaptions(boolean captionsEnabled) {
            model.captionsEnabled = captionsEnabled;
            return this;
        }

        public Builder setCaptionsEnabled(boolean captionsEnabled) {
            return showCaptions(captionsEnabled);
        }

        public Builder showControls(boolean showControls) {
            model.showControls = showControls;
            return this;
        }

        public Builder setShowControls(boolean showControls) {
            return showControls(showControls);
        }

        public Builder showTitle(boolean showTitle) {
            model.showTitle = showTitle;
            return this;
        }

        public Builder fullscreenEnabled(boolean fullscreen) {
            model.fullscreen = fullscreen;
            return this;
        }

        /**
         * setFullScreen and setFullscreen differ only in case and set the same field.
         */
        public Builder setFullScreen(boolean fullscreen) {
            return fullscreenEnabled(fullscreen);
        }

        public Builder setFullscreen(boolean fullscreen) {
            return fullscreenEnabled(fullscreen);
        }

        public Builder setInline(boolean inline) {
            model.inline = inline;
            return this;
        }

        public Builder loop(boolean looping) {
            model.looping = looping;
            return this;
        }

        public Builder setLooping(boolean looping) {
            return loop(looping);
        }

        public Builder setSeekable(boolean seekable) {
            model.seekable = seekable;
            return this;
        }

        public Builder setUserSelected(boolean userSelected) {
            model.userSelected = userSelected;
            return this;
        }

        public Builder backgroundColor(int colorRes) {
            model.backgroundColor = colorRes;
            return this;
        }

        public Builder startPosition(long positionMs) {
            // Seeds playbackPosition, the same field that setPlaybackPosition updates later.
            model.playbackPosition = positionMs;
            return this;
        }

        public VideoPlayerModel build() {
            return new VideoPlayerModel(model);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is part of the format: readFrom reads the same strings, then the flag array,
        // then the color and the position. A field added here must be added at the same place
        // there.
        dest.writeString(contentUrl);
        dest.writeString(adTagUrl);
        dest.writeString(adUnit);
        dest.writeString(adTargeting);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(videoId);
        dest.writeString(errorMessage);
        // The 14 booleans travel as one array; their indexes here are the indexes readFrom uses,
        // for example adsEnabled at 1 and playWhenReady at 13.
        dest.writeBooleanArray(new boolean[]{autoPlay, adsEnabled, nextVideo, adOnly, muted,
                captionsEnabled, showControls, showTitle, fullscreen, inline, looping, seekable,
                userSelected, playWhenReady});
        dest.writeInt(backgroundColor);
        dest.writeLong(playbackPosition);
    }

    /**
     * Fills this instance in place; CREATOR and the copy constructor both use it.
     */
    private void readFrom(Parcel in) {
        contentUrl = in.readString();
        adTagUrl = in.readString();
        adUnit = in.readString();
        adTargeting = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        videoId = in.readString();
        errorMessage = in.readString();
        // createBooleanArray returns an array as long as the one written, so indexes 0 to 13 need
        // an array written with at least 14 entries.
        boolean[] flags = in.createBooleanArray();
        autoPlay = flags[0];
        adsEnabled = flags[1];
        nextVideo = flags[2];
        adOnly = flags[3];
        muted = flags[4];
        captionsEnabled = flags[5];
        showControls = flags[6];
        showTitle = flags[7];
        fullscreen = flags[8];
        inline = flags[9];
        looping = flags[10];
        seekable = flags[11];
        userSelected = flags[12];
        playWhenReady = flags[13];
        backgroundColor = in.readInt();
        playbackPosition = in.readLong();
    }

    public static final Creator<VideoPlayerModel> CREATOR = new Creator<VideoPlayerModel>() {
        @Override
        public VideoPlayerModel createFromParcel(Parcel in) {
            // Starts from the private constructor's defaults, but readFrom overwrites every field,
            // so none of those defaults survives.
            VideoPlayerModel model = new VideoPlayerModel();
            model.readFrom(in);
            return model;
        }

        @Override
        public VideoPlayerModel[] newArray(int size) {
            return new VideoPlayerModel[size];
        }
    };
}
