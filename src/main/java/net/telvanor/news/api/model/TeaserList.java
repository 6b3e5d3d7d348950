package net.telvanor.news.api.model;

import java.util.List;

/**
 * A titled list of teasers of a landing page.
 */
public class TeaserList {
    private String title;
    private List<Teaser> teasers;

    public String getTitle() {
        return title;
    }

    public List<Teaser> getTeasers() {
        return teasers;
    }
}
