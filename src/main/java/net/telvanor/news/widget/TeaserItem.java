/*
 * Wraps one FacadeTeaser with the values a widget row needs. The constructor works out, once, the
 * story-type icon and its accessibility text, a single status label and the image URL. The getters
 * read title, link, sponsorship and image presence straight from the teaser. isPremium hands the
 * tag check to the SearchComponent passed in, so that argument must not be null when it is called.
 */
package net.telvanor.news.widget;

import android.text.TextUtils;

import com.rensara.android.kgbt.R;

import app.property.SearchComponent;

import images.ImageUrls;

import java.util.List;

import net.telvanor.news.api.model.FacadeTeaser;

public class TeaserItem {

    private FacadeTeaser teaser;
    private boolean hasTypeIcon;
    private int typeIconRes;
    private String typeDescription;
    private String status = null;
    private String imageUrl;
    private SearchComponent premiumChecker;

    /*
     * Configures the presentation for a single teaser item
     */
    public TeaserItem(FacadeTeaser teaser,
                      String galleryDescription,
                      String videoDescription,
                      String defaultRendition,
                      SearchComponent pChecker) {
        this.teaser = teaser;
        hasTypeIcon = true;

        // Types 1 and 4 map to the video icon, and 2, 3 and 5 to the gallery icon. Any other type
        // hides the icon and leaves the resource as 0, so callers must check hasTypeIconVisible
        // before using it.
        switch (teaser.getStoryType()) {
            case 1:
                typeIconRes = R.drawable.ic_video;
                this.typeDescription = videoDescription;
                break;
            case 2:
            case 3:
                typeIconRes = R.drawable.ic_gallery;
                this.typeDescription = galleryDescription;
                break;
            case 4:
                typeIconRes = R.drawable.ic_video;
                this.typeDescription = videoDescription;
                break;
            case 5:
                typeIconRes = R.drawable.ic_gallery;
                this.typeDescription = galleryDescription;
                break;
            default:
                typeIconRes = 0;
                this.typeDescription = "";
                hasTypeIcon = false;
        }
        // A status is kept only when the list holds exactly one non-empty entry: ["new"] yields
        // "new", while ["new", "updated"] or an empty list leave status null.
        List<String> teaserStatus = teaser.getTeaserStatus();
        if (teaserStatus != null
                && teaserStatus.size() == 1
                && !TextUtils.isEmpty(teaserStatus.get(0))) {
            status = teaserStatus.get(0);
        }
        // The URL is built even when the prefix or suffix is empty; hasNoImage is what decides
        // whether it is used.
        imageUrl = ImageUrls.build(teaser.getImagePrefix(), teaser.getImageSuffix(), defaultRendition);
        premiumChecker = pChecker;
    }

    public String getTitle() {
        return teaser.getTitle();
    }

    public boolean hasTypeIconVisible() {
        return hasTypeIcon;
    }

    public int getTypeIconRes() {
        return typeIconRes;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public boolean isSponsored() {
        return teaser.isSponsored();
    }

    public boolean hasStatus() {
        return !TextUtils.isEmpty(status);
    }

    public String getStatus() {
        return status;
    }

    public String getStoryUrl() {
        return teaser.getStoryUrl();
    }

    public boolean hasNoImage() {
        return (TextUtils.isEmpty(teaser.getImagePrefix()) || TextUtils.isEmpty(teaser.getImageSuffix()));
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContentDescription() {
        return teaser.getTitle();
    }

    public boolean isPremium(){
        return premiumChecker.isPremiumTag(teaser.getTags());
    }
}
