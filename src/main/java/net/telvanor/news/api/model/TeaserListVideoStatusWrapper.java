/*
 * Pairs the teaser lists of one load with the livestream status fetched alongside them, so both
 * can be passed on as one result; both references are fixed at construction and may be null.
 */
package net.telvanor.news.api.model;

import java.util.List;

/**
 * Teaser lists together with the livestream status they were loaded with.
 */
public class TeaserListVideoStatusWrapper {
    private final List<FacadeTeaserList> teaserLists;
    private final VideoStatus videoStatus;

    public TeaserListVideoStatusWrapper(List<FacadeTeaserList> teaserLists, VideoStatus videoStatus) {
        this.teaserLists = teaserLists;
        this.videoStatus = videoStatus;
    }

    public List<FacadeTeaserList> getTeaserLists() {
        return teaserLists;
    }

    public VideoStatus getVideoStatus() {
        return videoStatus;
    }
}
