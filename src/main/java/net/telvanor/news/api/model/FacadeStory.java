/*
 * Turns a raw Story into a parcelable view of one story for the details screen. The constructor
 * copies the scalar fields and prefers the updated date over the publish date. It also copies the
 * tags and media lists, so later changes to the Story's lists do not reach this object. Media are
 * kept as raw items in mediaSource. getMedia turns them into gallery items on demand and caches
 * the result, and getMediaSize and getFirstVideo both go through it.
 */
package net.telvanor.news.api.model;

import com.zaltevio.android.ui.gallery.GalleryExternalImage;
import com.zaltevio.android.ui.gallery.GalleryGifImage;
import com.zaltevio.android.ui.gallery.GalleryItem;
import com.zaltevio.android.ui.gallery.GalleryRenditionImage;
import com.zaltevio.android.ui.gallery.GalleryVideo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The story the details screen shows, with its media as gallery items. Story types 2, 3 and 5
 * are galleries, 1 and 4 videos.
 */
public class FacadeStory extends ParcelableModel {
    public static final SerialCreator<FacadeStory> CREATOR = new SerialCreator<>(FacadeStory.class);

    private final String uuid;
    private final String title;
    private final int type;
    private final String byLine;
    private final Date effectivePublishDate;
    private final String heroImagePrefix;
    private final String heroImageSuffix;
    private final String heroImageCaption;
    private final String richText;
    private final String path;
    private final String navigationPath;
    private final String siteUrl;
    private final List<String> tags;
    /**
     * Never null, and empty when the story had no media, so getMedia can loop over it without a
     * check.
     */
    private final ArrayList<Story.Media> mediaSource = new ArrayList<>();
    /** The gallery items of mediaSource, built on first use (not parcelled). */
    private transient List<GalleryItem> media;

    public FacadeStory(Story story) {
        uuid = story.uuid;
        title = story.title;
        type = story.type;
        byLine = story.byline;
        // An update time wins over the publish time. For example, publishDate 1000 and updatedDate
        // 5000 give a Date of 5000 ms; with neither set, the date is null.
        Long date = story.updatedDate != null ? story.updatedDate : story.publishDate;
        effectivePublishDate = date != null ? new Date(date) : null;
        heroImagePrefix = story.heroImagePrefix;
        heroImageSuffix = story.heroImageSuffix;
        heroImageCaption = story.heroImageCaption;
        richText = story.richText;
        path = story.path;
        navigationPath = story.navigationPath;
        siteUrl = story.siteUrl;
        tags = story.tags != null ? new ArrayList<>(story.tags) : null;
        if (story.media != null) {
            mediaSource.addAll(story.media);
        }
    }

    /**
     * Chooses the gallery class by the type string: video, gif, rendition or image. Any other or
     * null type gives null, which getMedia drops. Only video items carry a thumbnail and a video
     * id.
     */
    private static GalleryItem toGalleryItem(Story.Media item) {
        if ("video".equals(item.type)) {
            GalleryVideo video = new GalleryVideo(item.title);
            video.setVideoUrl(item.url);
            video.setThumbnailUrl(item.thumbnailUrl);
            video.setVideoId(item.videoId);
            return video;
        } else if ("gif".equals(item.type)) {
            return new GalleryGifImage(item.url, item.title);
        } else if ("rendition".equals(item.type)) {
            return new GalleryRenditionImage(item.url, item.imageId, item.title);
        } else if ("image".equals(item.type)) {
            return new GalleryExternalImage(item.url, item.title);
        }
        return null;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isGallery() {
        // Types 1 and 4 are videos, so they return false here, as does any type not listed.
        return type == 2 || type == 3 || type == 5;
    }

    public String getByLine() {
        return byLine;
    }

    public Date getEffectivePublishDate() {
        return effectivePublishDate;
    }

    public String getHeroImagePrefix() {
        return heroImagePrefix;
    }

    public String getHeroImageSuffix() {
        return heroImageSuffix;
    }

    public String getHeroImageCaption() {
        return heroImageCaption;
    }

    public String getRichText() {
        return richText;
    }

    public String getPath() {
        return path;
    }

    public String getNavigationPath() {
        return navigationPath;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<GalleryItem> getMedia() {
        // Built only while the cache is null, then reused on every later call. Items of an unknown
        // type are skipped, so the list can be shorter than mediaSource.
        if (media == null) {
            media = new ArrayList<>();
            for (Story.Media item : mediaSource) {
                GalleryItem galleryItem = toGalleryItem(item);
                if (galleryItem != null) {
                    media.add(galleryItem);
                }
            }
        }
        return media;
    }

    public int getMediaSize() {
        // Counts only the items that getMedia could convert, not every raw media item.
        return getMedia().size();
    }

    /** The first video of the media, or null. */
    public GalleryVideo getFirstVideo() {
        // Walks the converted list in order, so it still finds the first video when images come
        // before it.
        for (GalleryItem item : getMedia()) {
            if (item instanceof GalleryVideo) {
                return (GalleryVideo) item;
            }
        }
        return null;
    }
}
