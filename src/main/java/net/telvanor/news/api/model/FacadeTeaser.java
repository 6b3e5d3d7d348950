/*
 * Adapts a raw Teaser into the parcelable teaser that the list screens bind, copying its fields
 * once in the constructor. The code that builds a list sets some fields afterwards: the large
 * flag, which decides the row type, the livestream flag, and the video URL and thumbnail. The
 * no-argument constructor leaves every field empty. With no story uuid, such a teaser is not valid
 * until it is filled.
 */
package net.telvanor.news.api.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The teaser the screens show. A teaser with a story uuid opens in the app (isValid); others open
 * their URL.
 */
public class FacadeTeaser extends ParcelableModel implements FacadeTeaserListItemType {
    public static final SerialCreator<FacadeTeaser> CREATOR = new SerialCreator<>(FacadeTeaser.class);

    private String storyUuid;
    private String title;
    private String storyUrl;
    private int storyType;
    private String imagePrefix;
    private String imageSuffix;
    private String heroImagePrefix;
    private String heroImageSuffix;
    private List<String> teaserStatus;
    private List<String> tags;
    private Date effectivePublishDate;
    private boolean sponsored;
    private String videoUrl;
    private String videoThumbnailUrl;
    private boolean isLargeTeaser;
    private boolean isLivestreamTeaser;

    public FacadeTeaser() {
    }

    public FacadeTeaser(Teaser teaser) {
        storyUuid = teaser.storyUuid;
        title = teaser.title;
        storyUrl = teaser.url;
        storyType = teaser.storyType;
        imagePrefix = teaser.imagePrefix;
        imageSuffix = teaser.imageSuffix;
        // With no hero image of its own, the teaser reuses its list image. Prefix and suffix each
        // fall back separately, so one half can come from the hero image and the other from the
        // list image.
        heroImagePrefix = teaser.heroImagePrefix != null ? teaser.heroImagePrefix : teaser.imagePrefix;
        heroImageSuffix = teaser.heroImageSuffix != null ? teaser.heroImageSuffix : teaser.imageSuffix;
        // The lists are copied, so the teaser does not share them with the Teaser it came from. A
        // null list stays null rather than becoming empty.
        teaserStatus = teaser.teaserStatus != null ? new ArrayList<>(teaser.teaserStatus) : null;
        tags = teaser.tags != null ? new ArrayList<>(teaser.tags) : null;
        // The updated time if present, otherwise the publish time, otherwise null.
        Long date = teaser.updatedDate != null ? teaser.updatedDate : teaser.publishDate;
        effectivePublishDate = date != null ? new Date(date) : null;
        sponsored = teaser.sponsored;
        videoUrl = teaser.videoUrl;
        videoThumbnailUrl = teaser.videoThumbnailUrl;
    }

    @Override
    public int getListItemType() {
        // Only the large flag decides the row; story type and video fields play no part.
        return isLargeTeaser ? 1 : 0;
    }

    public boolean isValid() {
        // An empty uuid counts the same as a missing one, so both make the teaser open its URL.
        return storyUuid != null && !storyUuid.isEmpty();
    }

    public String getStoryUuid() {
        return storyUuid;
    }

    public String getTitle() {
        return title;
    }

    public String getStoryUrl() {
        return storyUrl;
    }

    public int getStoryType() {
        return storyType;
    }

    public String getImagePrefix() {
        return imagePrefix;
    }

    public String getImageSuffix() {
        return imageSuffix;
    }

    public String getHeroImagePrefix() {
        return heroImagePrefix;
    }

    public String getHeroImageSuffix() {
        return heroImageSuffix;
    }

    public List<String> getTeaserStatus() {
        return teaserStatus;
    }

    public List<String> getTags() {
        return tags;
    }

    public Date getEffectivePublishDate() {
        return effectivePublishDate;
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    public void setIsLargeTeaser(boolean isLargeTeaser) {
        this.isLargeTeaser = isLargeTeaser;
    }

    public boolean getIsLivestreamTeaser() {
        return isLivestreamTeaser;
    }

    public void setIsLivestreamTeaser(boolean isLivestreamTeaser) {
        this.isLivestreamTeaser = isLivestreamTeaser;
    }
}
