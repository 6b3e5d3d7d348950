package net.telvanor.news.weather;

import app.auth.PropertyRepository;
import app.auth.RemoteConfigRepository;

/**
 * Builds a new WeatherViewModel on every get() call, calling get() on both held arguments each time.
 */
public final class WeatherViewModelFactory implements dagger.internal.Factory<WeatherViewModel> {

    private final javax.inject.Provider<PropertyRepository> propertyRepositoryProvider;
    private final javax.inject.Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

    public WeatherViewModelFactory(javax.inject.Provider<PropertyRepository> propertyRepositoryProvider,
        javax.inject.Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
        this.propertyRepositoryProvider = propertyRepositoryProvider;
        this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    }

    @Override
    public WeatherViewModel get() {
        return newInstance(propertyRepositoryProvider, remoteConfigRepositoryProvider);
    }

    /**
     * Lets callers build the view model without a factory instance. Each argument's get() result
     * goes straight into the constructor.
     */
    public static WeatherViewModel newInstance(javax.inject.Provider<PropertyRepository> propertyRepositoryProvider,
        javax.inject.Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
        return new WeatherViewModel(propertyRepositoryProvider.get(),
            remoteConfigRepositoryProvider.get());
    }

    public static WeatherViewModelFactory create(
        javax.inject.Provider<PropertyRepository> propertyRepositoryProvider,
        javax.inject.Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
        return new WeatherViewModelFactory(propertyRepositoryProvider,
            remoteConfigRepositoryProvider);
    }
}
