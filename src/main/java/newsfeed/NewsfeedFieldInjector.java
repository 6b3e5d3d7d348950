package newsfeed;

import app.auth.RemoteConfigRepository;
import app.property.SearchComponent;

import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;

/**
 * Sets the injected fields of {@link NewsfeedPresenter}.
 */
public final class NewsfeedFieldInjector {

    /**
     * These setters write package-private fields directly, so this class must stay in package
     * newsfeed. Each one sets exactly one field.
     */
    public static void injectLandingService(NewsfeedPresenter instance, EndpointSyncRunner landingPageService) {
        instance.landingService = landingPageService;
    }

    public static void injectVideoService(NewsfeedPresenter instance, SyncTaskManager videoService) {
        instance.videoService = videoService;
    }

    public static void injectTeaserService(NewsfeedPresenter instance, SearchComponent teaserService) {
        instance.teaserService = teaserService;
    }

    public static void injectAdsService(NewsfeedPresenter instance, RemoteConfigRepository adsService) {
        instance.adsService = adsService;
    }

}
