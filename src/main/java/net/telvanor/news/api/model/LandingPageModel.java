/*
 * Describes one landing page in two stages: the constructor or setters give its path, list size
 * and ad units, and the loaded teaser lists and livestream status are added later through
 * setTeaserLists and setVideoStatus. Being a ParcelableModel, it is parcelled as Gson JSON, so
 * every non-transient field, including the loaded lists, travels with it.
 */
package net.telvanor.news.api.model;

import java.util.List;

/**
 * A landing page (the newsfeed or a section link): where its teaser lists come from, its ad
 * units, and the lists and livestream status once loaded.
 */
public class LandingPageModel extends ParcelableModel {
    /**
     * CREATOR turns the JSON string that writeToParcel wrote back into a LandingPageModel.
     */
    public static final SerialCreator<LandingPageModel> CREATOR = new SerialCreator<>(LandingPageModel.class);

    private String path;
    private String title;
    private int teaserListSize;
    private String dfpAdUnit;
    private String geminiAdUnit;
    private Ads ads;
    private List<FacadeTeaserList> teaserLists;
    private VideoStatus videoStatus;

    /**
     * OldSectionPageModel's no-argument constructor chains to this one, leaving every field at its
     * default.
     */
    public LandingPageModel() {
    }

    public LandingPageModel(String path, int teaserListSize, String dfpAdUnit, String geminiAdUnit, Ads ads) {
        this.path = path;
        this.teaserListSize = teaserListSize;
        this.dfpAdUnit = dfpAdUnit;
        this.geminiAdUnit = geminiAdUnit;
        this.ads = ads;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTeaserListSize() {
        return teaserListSize;
    }

    public String getDfpAdUnit() {
        return dfpAdUnit;
    }

    public void setDfpAdUnit(String dfpAdUnit) {
        this.dfpAdUnit = dfpAdUnit;
    }

    public String getGeminiAdUnit() {
        return geminiAdUnit;
    }

    public void setGeminiAdUnit(String geminiAdUnit) {
        this.geminiAdUnit = geminiAdUnit;
    }

    public Ads getAds() {
        return ads;
    }

    /**
     * A null list, before loading, and an empty list both count as having no lists.
     */
    public boolean hasTeaserLists() {
        return teaserLists != null && !teaserLists.isEmpty();
    }

    public List<FacadeTeaserList> getTeaserLists() {
        return teaserLists;
    }

    public void setTeaserLists(List<FacadeTeaserList> teaserLists) {
        this.teaserLists = teaserLists;
    }

    public VideoStatus getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(VideoStatus videoStatus) {
        this.videoStatus = videoStatus;
    }
}
