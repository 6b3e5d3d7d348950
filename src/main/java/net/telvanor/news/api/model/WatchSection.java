/*
 * Describes one Watch playlist: display name, URL, dfpAdUnit, featuredType and pageSize. The
 * constructor sets every field, and no method reassigns any of them afterwards.
 */
package net.telvanor.news.api.model;

/**
 * A playlist of the Watch tab, as the property lists it.
 */
public class WatchSection {
    private String name;
    private String url;
    private String dfpAdUnit;
    private int featuredType;
    private int pageSize;

    /**
     * Arguments are stored exactly as given, with no null or range checks, so a pageSize of zero
     * or less is kept unchanged.
     */
    public WatchSection(String name, String url, String dfpAdUnit, int featuredType, int pageSize) {
        this.name = name;
        this.url = url;
        this.dfpAdUnit = dfpAdUnit;
        this.featuredType = featuredType;
        this.pageSize = pageSize;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDfpAdUnit() {
        return dfpAdUnit;
    }

    public int getFeaturedType() {
        return featuredType;
    }

    public int getPageSize() {
        return pageSize;
    }
}
