package net.telvanor.news.explore;

import app.auth.RemoteConfigRepository;
import app.property.SearchComponent;
import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;

/**
 * Static setters for the loader's package-private dependencies. Each call overwrites the field it
 * sets.
 */
public final class ExploreFeedLoaderInjector
{
    public static void setSyncFactory(ExploreFeedLoader loader, EndpointSyncRunner factory)
    {
        loader.syncFactory = factory;
    }


    public static void setTeaserStore(ExploreFeedLoader loader, SyncTaskManager store)
    {
        loader.teaserStore = store;
    }


    public static void setCache(ExploreFeedLoader loader, SearchComponent cache)
    {
        loader.cache = cache;
    }


    public static void setAdsEnabledChecker(ExploreFeedLoader loader, RemoteConfigRepository remoteConfig)
    {
        loader.adsEnabledChecker = remoteConfig;
    }
}
