/*
 * Holds what is needed to show or open one story teaser. It is built either from a uuid with query
 * params, with storyType -1 until the story is fetched, or from a FacadeTeaser, and it travels
 * between screens as a Parcelable. The static helpers load the teaser image with Glide, preferring
 * a video thumbnail, and show a badge for a single tag. writeToParcel and readFromParcel must keep
 * the same field order, and the image listener is not parcelled.
 */
package net.telvanor.news.story;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.gallery.GalleryVideo;
import com.zaltevio.android.ui.view.SinclairImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.bumptech.glide.Glide;

import images.ImageUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.telvanor.news.api.model.FacadeTeaser;

import com.bumptech.glide.request.RequestListener;

public class StoryTeaserViewModel implements Parcelable {
    private String storyUuid;
    private Map<String, String> queryParams;
    private String title;
    private String heroImagePrefix;
    private String heroImageSuffix;
    private boolean valid;
    /**
     * Not written to the parcel, so a restored instance has none until setImageLoader; loadImage
     * needs it for hero images.
     */
    private RequestListener<String, GlideDrawable> imageLoader;
    private String videoUrl;
    private String videoThumbnailUrl;
    private int storyType;

    public static final Parcelable.Creator<StoryTeaserViewModel> CREATOR = new Parcelable.Creator<StoryTeaserViewModel>() {
        public StoryTeaserViewModel createFromParcel(Parcel in) {
            return new StoryTeaserViewModel(in);
        }

        public StoryTeaserViewModel[] newArray(int size) {
            return new StoryTeaserViewModel[size];
        }
    };

    /**
     * storyType -1 marks a view model that only identifies a story, which makes
     * StoryDetailsActivity fetch it; valid stays false.
     */
    public StoryTeaserViewModel(String storyUuid, Map<String, String> queryParams) {
        super();
        this.storyUuid = storyUuid;
        this.queryParams = queryParams;
        this.storyType = -1;
    }

    /**
     * queryParams stays null here. A null map is written to the parcel and read back as an empty
     * HashMap, so a restored instance has empty params instead of null.
     */
    public StoryTeaserViewModel(FacadeTeaser model) {
        super();
        this.storyUuid = model.getStoryUuid();
        this.title = model.getTitle();
        this.storyType = model.getStoryType();
        this.heroImagePrefix = model.getHeroImagePrefix();
        this.heroImageSuffix = model.getHeroImageSuffix();
        this.valid = model.isValid();
        this.videoUrl = model.getVideoUrl();
        this.videoThumbnailUrl = model.getVideoThumbnailUrl();
    }

    private StoryTeaserViewModel(Parcel in) {
        readFromParcel(in);
    }

    public String getStoryUuid() {
        return storyUuid;
    }

    public void setStoryUuid(String storyUuid) {
        this.storyUuid = storyUuid;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeroImagePrefix() {
        return heroImagePrefix;
    }

    public void setHeroImagePrefix(String heroImagePrefix) {
        this.heroImagePrefix = heroImagePrefix;
    }

    public String getHeroImageSuffix() {
        return heroImageSuffix;
    }

    public void setHeroImageSuffix(String heroImageSuffix) {
        this.heroImageSuffix = heroImageSuffix;
    }

    /**
     * Both parts must be non-empty, matching what loadImage needs to build a hero image url.
     */
    public boolean hasHeroImage() {
        return !TextUtils.isEmpty(heroImagePrefix)
                && !TextUtils.isEmpty(heroImageSuffix);
    }

    public int getStoryType() {
        return storyType;
    }

    public void setStoryType(int storyType) {
        this.storyType = storyType;
    }

    public boolean isValid(){
        return valid;
    }

    public RequestListener<String, GlideDrawable> getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(RequestListener<String, GlideDrawable> imageLoader) {
        this.imageLoader = imageLoader;
    }

    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    /**
     * Returns null without a video url; otherwise playback starts at position 0 with the stored
     * thumbnail, which may be null.
     */
    public GalleryVideo toGalleryVideo() {
        if(TextUtils.isEmpty(videoUrl)){
            return null;
        }

        GalleryVideo video = new GalleryVideo();
        video.setVideoUrl(videoUrl);
        video.setThumbnailUrl(videoThumbnailUrl);
        video.setStartPosition(0);

        return video;
    }

    /**
     * A non-empty videoThumbnailUrl wins and is loaded even without a listener. Otherwise both
     * hero parts and a listener are required, and the url is built with the view's image
     * rendition. If any is missing, Glide is not called and the view keeps whatever it shows.
     */
    public static void loadImage(SinclairImageView imageView,
                                 String heroImagePrefix,
                                 String heroImageSuffix,
                                 RequestListener<String, GlideDrawable> imageLoader,
                                 String videoThumbnailUrl) {
        String imageUrl = videoThumbnailUrl;

        if (TextUtils.isEmpty(imageUrl)) {
            if (TextUtils.isEmpty(heroImagePrefix) || TextUtils.isEmpty(heroImageSuffix) || imageLoader == null) {
                return;
            }
            imageUrl = ImageUrls.build(heroImagePrefix, heroImageSuffix, imageView.getImageRendition());
        }

        Glide.with(imageView.getContext())
                .load(imageUrl)
                .listener(imageLoader)
                .into(imageView);
    }

    /**
     * Only a list of exactly one non-empty tag shows a badge. For example, ["new"] shows NEW in
     * the new color, ["breaking"] shows BREAKING in the label's current color, and a null list or
     * two tags make it INVISIBLE, so it still takes up space.
     */
    public static void applyBadge(TextView label, List<String> tags) {
        if (tags != null && tags.size() == 1 && !TextUtils.isEmpty(tags.get(0))) {
            label.setVisibility(View.VISIBLE);

            Context context = label.getContext();
            String tag = tags.get(0);
            if ("new".equals(tag)) {
                label.setTextColor(ContextCompat.getColor(context, R.color.large_card_teaser_new_color));
            } else if ("updated".equals(tag)) {
                label.setTextColor(ContextCompat.getColor(context, R.color.large_card_teaser_updated_color));
            }

            label.setText(tag.toUpperCase());
        } else {
            label.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The order must match readFromParcel field by field; valid is written as 1 or 0.
        out.writeString(storyUuid);
        out.writeMap(queryParams);
        out.writeString(title);
        out.writeString(heroImagePrefix);
        out.writeString(heroImageSuffix);
        out.writeString(videoUrl);
        out.writeString(videoThumbnailUrl);
        out.writeInt(storyType);
        out.writeInt(valid ? 1 : 0);
    }

    private void readFromParcel(Parcel in) {
        storyUuid = in.readString();
        // readMap fills a new HashMap, so a null map written out comes back empty.
        queryParams = new HashMap<>();
        in.readMap(queryParams,String.class.getClassLoader());
        title = in.readString();
        heroImagePrefix = in.readString();
        heroImageSuffix = in.readString();
        videoUrl = in.readString();
        videoThumbnailUrl = in.readString();
        storyType = in.readInt();
        valid = in.readInt() > 0;
    }
}
