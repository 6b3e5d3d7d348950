package net.telvanor.news.weather;

import app.auth.PropertyRepository;
import app.auth.RemoteConfigRepository;

import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;

/**
 * Builds WeatherContentViewModel through its no-arg constructor plus field injection, since the
 * view model takes no constructor arguments.
 */
public final class WeatherContentViewModelFactory implements fy.c_2 {

    private final gz.a_2<EndpointSyncRunner> weatherSyncerProvider;
    private final gz.a_2<SyncTaskManager> syncTaskManagerProvider;
    private final gz.a_2<PropertyRepository> propertyRepositoryProvider;
    private final gz.a_2<RemoteConfigRepository> remoteConfigRepositoryProvider;

    public WeatherContentViewModelFactory(gz.a_2<EndpointSyncRunner> weatherSyncerProvider,
        gz.a_2<SyncTaskManager> syncTaskManagerProvider,
        gz.a_2<PropertyRepository> propertyRepositoryProvider,
        gz.a_2<RemoteConfigRepository> remoteConfigRepositoryProvider) {
        this.weatherSyncerProvider = weatherSyncerProvider;
        this.syncTaskManagerProvider = syncTaskManagerProvider;
        this.propertyRepositoryProvider = propertyRepositoryProvider;
        this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    }

    @Override
    public WeatherContentViewModel a() {
        return newInstance(weatherSyncerProvider, syncTaskManagerProvider,
            propertyRepositoryProvider, remoteConfigRepositoryProvider);
    }

    /**
     * All four fields are injected before the instance is returned. Each a() result is taken once
     * per view model built.
     */
    public static WeatherContentViewModel newInstance(
        gz.a_2<EndpointSyncRunner> weatherSyncerProvider,
        gz.a_2<SyncTaskManager> syncTaskManagerProvider,
        gz.a_2<PropertyRepository> propertyRepositoryProvider,
        gz.a_2<RemoteConfigRepository> remoteConfigRepositoryProvider) {
        WeatherContentViewModel instance = new WeatherContentViewModel();
        // These setters may run in any order, but all must run before loadWeather,
        // getPropertyLiveData or an observed contentUrlData is used.
        WeatherContentInjector.injectWeatherSyncer(instance, weatherSyncerProvider.a());
        WeatherContentInjector.injectSyncCache(instance, syncTaskManagerProvider.a());
        WeatherContentInjector.injectPropertyRepository(instance, propertyRepositoryProvider.a());
        WeatherContentInjector.injectRemoteConfigRepository(instance, remoteConfigRepositoryProvider.a());
        return instance;
    }

    public static WeatherContentViewModelFactory create(
        gz.a_2<EndpointSyncRunner> weatherSyncerProvider,
        gz.a_2<SyncTaskManager> syncTaskManagerProvider,
        gz.a_2<PropertyRepository> propertyRepositoryProvider,
        gz.a_2<RemoteConfigRepository> remoteConfigRepositoryProvider) {
        return new WeatherContentViewModelFactory(weatherSyncerProvider, syncTaskManagerProvider,
            propertyRepositoryProvider, remoteConfigRepositoryProvider);
    }

    /**
     * Returns an instance with all four dependencies left null. Its loading and repository calls
     * throw until WeatherContentInjector fills the fields.
     */
    public static WeatherContentViewModel newEmptyInstance() {
        return new WeatherContentViewModel();
    }
}
