package net.telvanor.news.weather;

import app.auth.PropertyRepository;
import app.auth.RemoteConfigRepository;

/**
 * Builds a new WeatherViewModel on every a() call, calling a() on both held arguments each time.
 */
public final class WeatherViewModelFactory implements fy.c_2 {

    private final gz.a_2<PropertyRepository> propertyRepositoryProvider;
    private final gz.a_2<RemoteConfigRepository> remoteConfigRepositoryProvider;

    public WeatherViewModelFactory(gz.a_2<PropertyRepository> propertyRepositoryProvider,
        gz.a_2<RemoteConfigRepository> remoteConfigRepositoryProvider) {
        this.propertyRepositoryProvider = propertyRepositoryProvider;
        this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    }

    @Override
    public WeatherViewModel a() {
        return newInstance(propertyRepositoryProvider, remoteConfigRepositoryProvider);
    }

    /**
     * Lets callers build the view model without a factory instance. Each argument's a() result
     * goes straight into the constructor.
     */
    public static WeatherViewModel newInstance(gz.a_2<PropertyRepository> propertyRepositoryProvider,
        gz.a_2<RemoteConfigRepository> remoteConfigRepositoryProvider) {
        return new WeatherViewModel(propertyRepositoryProvider.a(),
            remoteConfigRepositoryProvider.a());
    }

    public static WeatherViewModelFactory create(
        gz.a_2<PropertyRepository> propertyRepositoryProvider,
        gz.a_2<RemoteConfigRepository> remoteConfigRepositoryProvider) {
        return new WeatherViewModelFactory(propertyRepositoryProvider,
            remoteConfigRepositoryProvider);
    }
}
