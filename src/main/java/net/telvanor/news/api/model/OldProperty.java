/*
 * Groups the old property's app settings, newsfeed entry and Explore entries, all filled by
 * deserialization since nothing here sets them. generateExploreViewModels flattens the Explore
 * tree one level deep into menu rows, choosing each row's view type from whether an entry has
 * sub-sections and a URL. toRow then picks the link each row opens from the entry's menu type.
 */
package net.telvanor.news.api.model;

import java.util.ArrayList;
import java.util.List;

import net.telvanor.news.explore.ExploreCategoryViewModel;

/**
 * The station property in its old form (/property/{name}, also saved to a file with Gson): app
 * settings, the newsfeed landing page and the Explore menu.
 */
public class OldProperty {
    private App app;
    private Newsfeed newsfeed;
    private List<OldSection> explore;

    public App getApp() {
        return app;
    }

    public Newsfeed getNewsfeed() {
        return newsfeed;
    }

    public List<OldSection> getExplore() {
        return explore;
    }

    /**
     * The Explore menu rows: an entry with sub-sections becomes a title row (clickable when it has
     * a page of its own) followed by its sub-sections; any other entry is one row.
     */
    public List<ExploreCategoryViewModel> generateExploreViewModels() {
        List<ExploreCategoryViewModel> rows = new ArrayList<>();
        // A missing Explore list gives an empty row list rather than null, so callers can iterate
        // the result directly.
        if (explore == null) {
            return rows;
        }
        for (OldSection section : explore) {
            // Only the first level of nesting is walked: sections nested inside a sub-section are
            // not turned into rows.
            if (section.getSections() != null && !section.getSections().isEmpty()) {
                // View type 2 marks a title with a page of its own and 1 a plain title; for
                // example an entry with a URL and three sub-sections yields rows of types 2, 0, 0,
                // 0.
                rows.add(toRow(section, section.getUrl() != null ? 2 : 1));
                for (OldSection subSection : section.getSections()) {
                    rows.add(toRow(subSection, 0));
                }
            } else {
                rows.add(toRow(section, 0));
            }
        }
        return rows;
    }

    /**
     * For menu type 0 the row's link is the section URL; for any other type it is the separate
     * link field. The URL is also passed as the last argument in every case.
     */
    private static ExploreCategoryViewModel toRow(OldSection section, int viewType) {
        String link = section.getMenuType() == 0 ? section.getUrl() : section.getLink();
        return new ExploreCategoryViewModel(viewType, section.getTitle(), section.getMenuType(), link, section.getUrl());
    }

    /**
     * The old property's app settings, filled only by deserialization.
     */
    public static class App {
        private String zip;
        private String domain;
        private String siteSlug;
        private String stationId;
        private String watchDfpAdUnit;
        private String searchDfpAdUnit;
        private String watchSection;
        private boolean enableGADemographics;
        private boolean newsfeedLivestreamEnabled;
        private boolean nativeDfpEnabled;
        private String liveVideoPlaceholderImageUrl;
        private String liveNewsUrl;
        private String liveNewsPreRollDfpAdUnit;

        public String getZip() {
            return zip;
        }

        public String getDomain() {
            return domain;
        }

        public String getSiteSlug() {
            return siteSlug;
        }

        public String getStationId() {
            return stationId;
        }

        public String getWatchDfpAdUnit() {
            return watchDfpAdUnit;
        }

        public String getSearchDfpAdUnit() {
            return searchDfpAdUnit;
        }

        public String getWatchSection() {
            return watchSection;
        }

        public boolean getEnableGADemographics() {
            return enableGADemographics;
        }

        public boolean getNewsfeedLivestreamEnabled() {
            return newsfeedLivestreamEnabled;
        }

        public boolean getNativeDfpEnabled() {
            return nativeDfpEnabled;
        }

        public String getLiveVideoPlaceholderImageUrl() {
            return liveVideoPlaceholderImageUrl;
        }

        public String getLiveNewsUrl() {
            return liveNewsUrl;
        }

        public String getLiveNewsPreRollDfpAdUnit() {
            return liveNewsPreRollDfpAdUnit;
        }
    }

    /**
     * The newsfeed landing page: its URL, list size and ads.
     */
    public static class Newsfeed {
        private String url;
        private int teaserListSize;
        private Ads ads;

        public String getUrl() {
            return url;
        }

        public int getTeaserListSize() {
            return teaserListSize;
        }

        public Ads getAds() {
            return ads;
        }
    }
}
