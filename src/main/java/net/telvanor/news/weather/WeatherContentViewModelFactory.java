/*
 * Dagger factory for WeatherContentViewModel that keeps four providers and builds a fresh view
 * model on each get(). Building has two steps: the no-argument constructor runs first, then each
 * dependency field is set through WeatherContentInjector, since the view model takes no
 * constructor arguments. create wraps the providers in a factory, and newEmptyInstance skips
 * injection altogether.
 */
package net.telvanor.news.weather;

import app.auth.PropertyRepository;
import app.auth.RemoteConfigRepository;

import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;

public final class WeatherContentViewModelFactory implements dagger.internal.Factory<WeatherContentViewModel> {

    private final javax.inject.Provider<EndpointSyncRunner> weatherSyncerProvider;
    private final javax.inject.Provider<SyncTaskManager> syncTaskManagerProvider;
    private final javax.inject.Provider<PropertyRepository> propertyRepositoryProvider;
    private final javax.inject.Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

    public WeatherContentViewModelFactory(javax.inject.Provider<EndpointSyncRunner> weatherSyncerProvider,
        javax.inject.Provider<SyncTaskManager> syncTaskManagerProvider,
        javax.inject.Provider<PropertyRepository> propertyRepositoryProvider,
        javax.inject.Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
        this.weatherSyncerProvider = weatherSyncerProvider;
        this.syncTaskManagerProvider = syncTaskManagerProvider;
        this.propertyRepositoryProvider = propertyRepositoryProvider;
        this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    }

    /**
     * Every call returns a new instance and calls get() on each provider again, so whether
     * dependencies are shared depends on how the providers are scoped.
     */
    @Override
    public WeatherContentViewModel get() {
        return newInstance(weatherSyncerProvider, syncTaskManagerProvider,
            propertyRepositoryProvider, remoteConfigRepositoryProvider);
    }

    /**
     * All four fields are injected before the instance is returned. Each get() result is taken once
     * per view model built.
     */
    public static WeatherContentViewModel newInstance(
        javax.inject.Provider<EndpointSyncRunner> weatherSyncerProvider,
        javax.inject.Provider<SyncTaskManager> syncTaskManagerProvider,
        javax.inject.Provider<PropertyRepository> propertyRepositoryProvider,
        javax.inject.Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
        // The constructor runs the field initializers, including the contentUrlData mapping. That
        // mapper reads remoteConfigRepository only when propertyReady changes, so setting the
        // field afterwards is enough.
        WeatherContentViewModel instance = new WeatherContentViewModel();
        WeatherContentInjector.injectWeatherSyncer(instance, weatherSyncerProvider.get());
        WeatherContentInjector.injectSyncTaskManager(instance, syncTaskManagerProvider.get());
        WeatherContentInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get());
        WeatherContentInjector.injectRemoteConfigRepository(instance, remoteConfigRepositoryProvider.get());
        return instance;
    }

    /**
     * Stores the providers without calling them; nothing is resolved until get().
     */
    public static WeatherContentViewModelFactory create(
        javax.inject.Provider<EndpointSyncRunner> weatherSyncerProvider,
        javax.inject.Provider<SyncTaskManager> syncTaskManagerProvider,
        javax.inject.Provider<PropertyRepository> propertyRepositoryProvider,
        javax.inject.Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
        return new WeatherContentViewModelFactory(weatherSyncerProvider, syncTaskManagerProvider,
            propertyRepositoryProvider, remoteConfigRepositoryProvider);
    }

    /**
     * Returns a view model with all four dependency fields null. loadWeather, getPropertyLiveData
     * and the contentUrlData mapper dereference them, so they must be set before use.
     */
    public static WeatherContentViewModel newEmptyInstance() {
        return new WeatherContentViewModel();
    }
}
