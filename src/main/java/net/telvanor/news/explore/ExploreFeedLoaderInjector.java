/*
 * Static setters that assign the package-private dependency fields of an ExploreFeedLoader; each
 * one overwrites its single field on the given loader.
 */
package net.telvanor.news.explore;

import app.auth.RemoteConfigRepository;
import app.property.SearchComponent;
import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;

public final class ExploreFeedLoaderInjector
{
    public static void setSyncFactory(ExploreFeedLoader loader, EndpointSyncRunner factory)
    {
        loader.syncFactory = factory;
    }


    public static void setSyncTaskManager(ExploreFeedLoader loader, SyncTaskManager syncTaskManager)
    {
        loader.syncTaskManager = syncTaskManager;
    }


    public static void setSearchComponent(ExploreFeedLoader loader, SearchComponent searchComponent)
    {
        loader.searchComponent = searchComponent;
    }


    public static void setRemoteConfigRepository(ExploreFeedLoader loader, RemoteConfigRepository remoteConfigRepository)
    {
        loader.remoteConfigRepository = remoteConfigRepository;
    }
}
