/*
 * Static setters that assign the four package-private dependency fields of an already built
 * WeatherContentViewModel; WeatherContentViewModelFactory.newInstance calls all four in turn right
 * after the no-argument constructor.
 */
package net.telvanor.news.weather;

import app.auth.PropertyRepository;
import app.auth.RemoteConfigRepository;

import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;

public final class WeatherContentInjector {

    /**
     * Each setter only assigns the field, so a later call replaces an earlier value and a null
     * argument is stored unchanged.
     */
    public static void injectWeatherSyncer(WeatherContentViewModel instance,
                                           EndpointSyncRunner weatherSyncer) {
        instance.weatherSyncer = weatherSyncer;
    }

    /**
     * loadContent runs tasks through this SyncTaskManager.
     */
    public static void injectSyncTaskManager(WeatherContentViewModel instance,
                                             SyncTaskManager syncTaskManager) {
        instance.syncTaskManager = syncTaskManager;
    }

    public static void injectPropertyRepository(WeatherContentViewModel instance, PropertyRepository propertyRepository) {
        instance.propertyRepository = propertyRepository;
    }

    public static void injectRemoteConfigRepository(WeatherContentViewModel instance, RemoteConfigRepository remoteConfigRepository) {
        instance.remoteConfigRepository = remoteConfigRepository;
    }

}
