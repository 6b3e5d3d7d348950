/*
 * Builds SplashViewModel instances for Dagger from six providers, one for each constructor
 * dependency. The constructor only stores the providers, and createFactory is a static shortcut to
 * it. Each get call goes through newInstance, which asks every provider for its value at that
 * moment and passes the values to the SplashViewModel constructor. Each call therefore yields a
 * new view model, and the providers decide whether dependencies are shared between instances.
 */
package net.telvanor.news.splash;

import app.auth.NewsBriefRepository;
import app.auth.PropertyRepository;
import app.auth.PushTopicRepository;
import app.auth.RemoteConfigRepository;
import app.property.FeatureSpotlightManager;
import app.property.PrefsManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SplashViewModelFactory implements Factory<SplashViewModel> {
   private final Provider<PropertyRepository> propertyRepositoryProvider;
   private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;
   private final Provider<NewsBriefRepository> newsBriefRepositoryProvider;
   private final Provider<FeatureSpotlightManager> featureSpotlightManagerProvider;
   private final Provider<PushTopicRepository> pushTopicRepositoryProvider;
   private final Provider<PrefsManager> prefsManagerProvider;

   public SplashViewModelFactory(Provider<PropertyRepository> propertyRepositoryProvider, Provider<RemoteConfigRepository> remoteConfigRepositoryProvider, Provider<NewsBriefRepository> newsBriefRepositoryProvider, Provider<FeatureSpotlightManager> featureSpotlightManagerProvider, Provider<PushTopicRepository> pushTopicRepositoryProvider, Provider<PrefsManager> prefsManagerProvider) {
      this.propertyRepositoryProvider = propertyRepositoryProvider;
      this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
      this.newsBriefRepositoryProvider = newsBriefRepositoryProvider;
      this.featureSpotlightManagerProvider = featureSpotlightManagerProvider;
      this.pushTopicRepositoryProvider = pushTopicRepositoryProvider;
      this.prefsManagerProvider = prefsManagerProvider;
   }

   @Override
   public SplashViewModel get() {
      // Delegates to newInstance rather than constructing directly, so both paths resolve
      // dependencies the same way.
      return newInstance(this.propertyRepositoryProvider, this.remoteConfigRepositoryProvider, this.newsBriefRepositoryProvider, this.featureSpotlightManagerProvider, this.pushTopicRepositoryProvider, this.prefsManagerProvider);
   }

   public static SplashViewModel newInstance(Provider<PropertyRepository> propertyRepositoryProvider, Provider<RemoteConfigRepository> remoteConfigRepositoryProvider, Provider<NewsBriefRepository> newsBriefRepositoryProvider, Provider<FeatureSpotlightManager> featureSpotlightManagerProvider, Provider<PushTopicRepository> pushTopicRepositoryProvider, Provider<PrefsManager> prefsManagerProvider) {
      // Provider values are fetched here, at construction time, not when the factory is made. A
      // provider that builds a new object per call therefore gives each view model its own
      // dependency.
      return new SplashViewModel(propertyRepositoryProvider.get(), remoteConfigRepositoryProvider.get(), newsBriefRepositoryProvider.get(), featureSpotlightManagerProvider.get(), pushTopicRepositoryProvider.get(), prefsManagerProvider.get());
   }

   public static SplashViewModelFactory createFactory(Provider<PropertyRepository> propertyRepositoryProvider, Provider<RemoteConfigRepository> remoteConfigRepositoryProvider, Provider<NewsBriefRepository> newsBriefRepositoryProvider, Provider<FeatureSpotlightManager> featureSpotlightManagerProvider, Provider<PushTopicRepository> pushTopicRepositoryProvider, Provider<PrefsManager> prefsManagerProvider) {
      // Only stores the providers; nothing is resolved until get is called.
      return new SplashViewModelFactory(propertyRepositoryProvider, remoteConfigRepositoryProvider, newsBriefRepositoryProvider, featureSpotlightManagerProvider, pushTopicRepositoryProvider, prefsManagerProvider);
   }
}
