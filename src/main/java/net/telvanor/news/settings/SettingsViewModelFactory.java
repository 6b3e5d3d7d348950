/*
 * Dagger factory that builds a SettingsViewModel from five providers. The providers are held
 * unresolved, and each get() call resolves every one of them at that moment and returns a new view
 * model, so nothing is cached here. newFactory wraps providers in a factory, and newInstance
 * builds a view model straight from providers.
 */
package net.telvanor.news.settings;

import app.auth.NewsBriefRepository;
import app.auth.PushTopicRepository;
import app.auth.AuthRepository;
import app.auth.UserRepository;

import app.property.SessionState;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {

    /**
     * Held unresolved; a provider is asked for its value only when a view model is built.
     */
    private final Provider<PushTopicRepository> pushTopicRepositoryProvider;
    private final Provider<NewsBriefRepository> newsBriefRepositoryProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<SessionState> userManagerProvider;

    @Override
    public SettingsViewModel get() {
        // Delegates to newInstance, so the factory path and the static path build the view model
        // the same way.
        return newInstance(pushTopicRepositoryProvider, newsBriefRepositoryProvider, authRepositoryProvider, userRepositoryProvider, userManagerProvider);
    }

    public SettingsViewModelFactory(Provider<PushTopicRepository> pushTopicRepositoryProvider, Provider<NewsBriefRepository> newsBriefRepositoryProvider, Provider<AuthRepository> authRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<SessionState> userManagerProvider) {
        this.pushTopicRepositoryProvider = pushTopicRepositoryProvider;
        this.newsBriefRepositoryProvider = newsBriefRepositoryProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.userManagerProvider = userManagerProvider;
    }

    public static SettingsViewModelFactory newFactory(Provider<PushTopicRepository> pushTopicRepositoryProvider, Provider<NewsBriefRepository> newsBriefRepositoryProvider, Provider<AuthRepository> authRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<SessionState> userManagerProvider) {
        return new SettingsViewModelFactory(pushTopicRepositoryProvider, newsBriefRepositoryProvider, authRepositoryProvider, userRepositoryProvider, userManagerProvider);
    }

    public static SettingsViewModel newInstance(Provider<PushTopicRepository> pushTopicRepositoryProvider, Provider<NewsBriefRepository> newsBriefRepositoryProvider, Provider<AuthRepository> authRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<SessionState> userManagerProvider) {
        // Provider values are fetched in the SettingsViewModel constructor order of push topics,
        // news brief, auth, user and session, and each call gets fresh values from the providers.
        return new SettingsViewModel(pushTopicRepositoryProvider.get(), newsBriefRepositoryProvider.get(), authRepositoryProvider.get(), userRepositoryProvider.get(), userManagerProvider.get());
    }
}
