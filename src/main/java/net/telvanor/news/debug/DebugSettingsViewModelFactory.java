/*
 * Builds DebugSettingsViewModel instances for Dagger. The five providers are held as given and
 * resolved only when a view model is requested. get, provideViewModel and newInstance form one
 * chain, so each get() asks every provider for its value and constructs a fresh view model. create
 * is a static equivalent of the constructor.
 */
package net.telvanor.news.debug;

import app.auth.AuthRepository;
import app.auth.NewsBriefRepository;
import app.auth.PropertyRepository;
import app.auth.RemoteConfigRepository;
import app.property.FeatureSpotlightManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugSettingsViewModelFactory implements Factory {
    /**
     * Providers are stored, not resolved, so building the factory builds no repository.
     */
    private final Provider<PropertyRepository> propertyRepositoryProvider;
    private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;
    private final Provider<NewsBriefRepository> newsBriefRepositoryProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<FeatureSpotlightManager> featureSpotlightManagerProvider;

    public DebugSettingsViewModel provideViewModel() {
        return newInstance(this.propertyRepositoryProvider, this.remoteConfigRepositoryProvider, this.newsBriefRepositoryProvider, this.authRepositoryProvider, this.featureSpotlightManagerProvider);
    }

    public static DebugSettingsViewModel newInstance(Provider<PropertyRepository> propertyRepositoryProvider, Provider<RemoteConfigRepository> remoteConfigRepositoryProvider, Provider<NewsBriefRepository> newsBriefRepositoryProvider, Provider<AuthRepository> authRepositoryProvider, Provider<FeatureSpotlightManager> featureSpotlightManagerProvider) {
        // Each provider's get() is called once per argument, every time a view model is built.
        // Whether those values are shared or new is decided by the providers. Arguments follow the
        // view model constructor's order: property, remote config, news brief, auth, spotlight.
        return new DebugSettingsViewModel(propertyRepositoryProvider.get(), remoteConfigRepositoryProvider.get(), newsBriefRepositoryProvider.get(), authRepositoryProvider.get(), featureSpotlightManagerProvider.get());
    }

    @Override
    public Object get() {
        // Untyped entry point of the Dagger Factory interface; returns a new
        // DebugSettingsViewModel on each call.
        return this.provideViewModel();
    }

    public DebugSettingsViewModelFactory(Provider<PropertyRepository> propertyRepositoryProvider, Provider<RemoteConfigRepository> remoteConfigRepositoryProvider, Provider<NewsBriefRepository> newsBriefRepositoryProvider, Provider<AuthRepository> authRepositoryProvider, Provider<FeatureSpotlightManager> featureSpotlightManagerProvider) {
        this.propertyRepositoryProvider = propertyRepositoryProvider;
        this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
        this.newsBriefRepositoryProvider = newsBriefRepositoryProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.featureSpotlightManagerProvider = featureSpotlightManagerProvider;
    }

    /**
     * Takes the same five providers in the same order as the constructor and only forwards them.
     */
    public static DebugSettingsViewModelFactory create(Provider<PropertyRepository> propertyRepositoryProvider, Provider<RemoteConfigRepository> remoteConfigRepositoryProvider, Provider<NewsBriefRepository> newsBriefRepositoryProvider, Provider<AuthRepository> authRepositoryProvider, Provider<FeatureSpotlightManager> featureSpotlightManagerProvider) {
        return new DebugSettingsViewModelFactory(propertyRepositoryProvider, remoteConfigRepositoryProvider, newsBriefRepositoryProvider, authRepositoryProvider, featureSpotlightManagerProvider);
    }
}
