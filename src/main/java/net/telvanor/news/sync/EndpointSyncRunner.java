/*
 * Builds sync tasks for the backend endpoints, one factory method per task type, passing its
 * arguments straight to the task's constructor. It starts nothing and keeps no state, so each call
 * returns a new task. The search, section, story, watch, video-status and weather tasks have
 * package-private constructors, so code outside this package gets them here.
 */
package net.telvanor.news.sync;

import java.util.List;
import java.util.Map;

import net.telvanor.news.api.model.FacadeTeaser;

/**
 * Creates the sync tasks for the backend's endpoints; SyncTaskManager runs them.
 */
public class EndpointSyncRunner {

    public LandingPageSyncTask createLandingPageSync(String siteSlug, String path, int teaserListSize) {
        return new LandingPageSyncTask(siteSlug, path, teaserListSize);
    }

    /**
     * Gives the same task as createLandingPageSync.
     */
    public LandingPageSyncTask landingPageTask(String siteSlug, String path, int teaserListSize) {
        return createLandingPageSync(siteSlug, path, teaserListSize);
    }

    public MoreTeasersSyncTask createMoreTeasersSync(String siteSlug, String section, int pageSize, int offset) {
        return new MoreTeasersSyncTask(siteSlug, section, pageSize, offset);
    }

    /**
     * The task starts with the teasers already loaded.
     */
    public MoreTeasersSyncTask createMoreTeasersSync(String siteSlug, String section, int pageSize, int offset,
                                                     List<FacadeTeaser> loaded) {
        return new MoreTeasersSyncTask(siteSlug, section, pageSize, offset, loaded);
    }

    public PagedSyncTask<FacadeTeaser> getSectionTeasersTask(int firstPage, String siteSlug, String section,
                                                             int pageSize, int offset, int period) {
        // Typed as a paged teaser task, so callers page it without depending on the concrete
        // class.
        return new DeepLinkMoreSyncTask(firstPage, siteSlug, section, pageSize, offset, period);
    }

    /**
     * The teasers are already in memory: SectionSyncTask holds them as its value from the start
     * and serves them without a request.
     */
    public SectionSyncTask createSectionTask(List<FacadeTeaser> teasers, int pageSize, int page) {
        return new SectionSyncTask(teasers, pageSize, page);
    }

    public SearchSyncTask createSearchTask(String property, String query, int limit, int offset) {
        return new SearchSyncTask(property, query, limit, offset);
    }

    public StoryDetailsSyncTask getStoryDetailsTask(String storyId, Map<String, String> queryParams) {
        return new StoryDetailsSyncTask(storyId, queryParams);
    }

    /**
     * Gives the same task as getStoryDetailsTask.
     */
    public StoryDetailsSyncTask create(String storyId, Map<String, String> queryParams) {
        return getStoryDetailsTask(storyId, queryParams);
    }

    /**
     * The section argument becomes the path that WatchSyncTask puts after the site slug in its
     * URL.
     */
    public WatchSyncTask createTask(int firstPage, String siteSlug, String section, int pageSize, int offset, int period) {
        return new WatchSyncTask(firstPage, siteSlug, section, pageSize, offset, period);
    }

    public VideoStatusSyncTask videoStatusTask(String liveFeedIdentifier) {
        return new VideoStatusSyncTask(liveFeedIdentifier);
    }

    /**
     * The weather of a ZIP code.
     */
    public WeatherSyncTask getWeatherSyncTask(String zipCode) {
        return new WeatherSyncTask(zipCode);
    }

    public WeatherVideoSyncTask getWeatherVideoTask(String propertyName) {
        return new WeatherVideoSyncTask(propertyName);
    }
}
