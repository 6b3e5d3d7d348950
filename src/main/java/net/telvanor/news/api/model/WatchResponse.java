package net.telvanor.news.api.model;

import java.util.Collections;
import java.util.List;

/**
 * One page of a Watch section: its teasers, the featured teasers (first page only) and how many
 * teasers the page holds.
 */
public class WatchResponse {
    private List<WatchTeaser> teasers = Collections.emptyList();
    private List<WatchTeaser> featured = Collections.emptyList();
    private int teaserCount;

    public List<WatchTeaser> getTeasers() {
        return teasers;
    }

    public List<WatchTeaser> getFeatured() {
        return featured;
    }

    public int getTeaserCount() {
        return teaserCount;
    }
}
