/*
 * Builds StoryDetailViewModel instances for Dagger from eight providers, one for each constructor
 * argument. get delegates to newInstance, which asks each provider for its value and passes the
 * values to the constructor in the same order. create only wraps the providers in a new factory,
 * and no provider is asked for a value until get runs.
 */
package net.telvanor.news.story;

import app.auth.AuthRepository;
import app.auth.RemoteConfigRepository;
import app.auth.StoryRepository;
import app.auth.SubscriptionsConfig;
import app.auth.SubscriptionsRepository;
import app.auth.UserRepository;

import app.property.SearchComponent;
import app.property.SessionState;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoryDetailViewModelFactory implements Factory<StoryDetailViewModel> {
   /**
    * Providers are kept rather than their values, so each get asks them afresh; whether that
    * yields new or shared dependencies is up to each provider.
    */
   private final Provider<StoryRepository> storyDetailsRepositoryProvider;
   private final Provider<SearchComponent> entitlementManagerProvider;
   private final Provider<SubscriptionsConfig> paywallRepositoryProvider;
   private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;
   private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;
   private final Provider<AuthRepository> authRepositoryProvider;
   private final Provider<UserRepository> userRepositoryProvider;
   private final Provider<SessionState> userManagerProvider;

   public StoryDetailViewModelFactory(Provider<StoryRepository> storyDetailsRepositoryProvider, Provider<SearchComponent> entitlementManagerProvider, Provider<SubscriptionsConfig> paywallRepositoryProvider, Provider<SubscriptionsRepository> subscriptionsRepositoryProvider, Provider<RemoteConfigRepository> remoteConfigRepositoryProvider, Provider<AuthRepository> authRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<SessionState> userManagerProvider) {
      this.storyDetailsRepositoryProvider = storyDetailsRepositoryProvider;
      this.entitlementManagerProvider = entitlementManagerProvider;
      this.paywallRepositoryProvider = paywallRepositoryProvider;
      this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
      this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
      this.authRepositoryProvider = authRepositoryProvider;
      this.userRepositoryProvider = userRepositoryProvider;
      this.userManagerProvider = userManagerProvider;
   }

   @Override
   public StoryDetailViewModel get() {
      return newInstance(this.storyDetailsRepositoryProvider, this.entitlementManagerProvider, this.paywallRepositoryProvider, this.subscriptionsRepositoryProvider, this.remoteConfigRepositoryProvider, this.authRepositoryProvider, this.userRepositoryProvider, this.userManagerProvider);
   }

   /**
    * Java evaluates arguments left to right, so the providers are asked in parameter order. The
    * SessionState value goes into a single constructor slot, which the view model passes on to its
    * base class and also keeps in its own field.
    */
   public static StoryDetailViewModel newInstance(Provider<StoryRepository> storyDetailsRepositoryProvider, Provider<SearchComponent> entitlementManagerProvider, Provider<SubscriptionsConfig> paywallRepositoryProvider, Provider<SubscriptionsRepository> subscriptionsRepositoryProvider, Provider<RemoteConfigRepository> remoteConfigRepositoryProvider, Provider<AuthRepository> authRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<SessionState> userManagerProvider) {
      return new StoryDetailViewModel(storyDetailsRepositoryProvider.get(), entitlementManagerProvider.get(), paywallRepositoryProvider.get(), subscriptionsRepositoryProvider.get(), remoteConfigRepositoryProvider.get(), authRepositoryProvider.get(), userRepositoryProvider.get(), userManagerProvider.get());
   }

   /**
    * Stores the providers unchanged without calling them, so building the factory has no side
    * effects on the dependencies.
    */
   public static StoryDetailViewModelFactory create(Provider<StoryRepository> storyDetailsRepositoryProvider, Provider<SearchComponent> entitlementManagerProvider, Provider<SubscriptionsConfig> paywallRepositoryProvider, Provider<SubscriptionsRepository> subscriptionsRepositoryProvider, Provider<RemoteConfigRepository> remoteConfigRepositoryProvider, Provider<AuthRepository> authRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<SessionState> userManagerProvider) {
      return new StoryDetailViewModelFactory(storyDetailsRepositoryProvider, entitlementManagerProvider, paywallRepositoryProvider, subscriptionsRepositoryProvider, remoteConfigRepositoryProvider, authRepositoryProvider, userRepositoryProvider, userManagerProvider);
   }
}
