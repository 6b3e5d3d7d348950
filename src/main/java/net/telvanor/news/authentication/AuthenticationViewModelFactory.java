package net.telvanor.news.authentication;

import app.property.SessionState;

import app.auth.AuthRepository;

import factory.Supplier;

import provider.Provider;

/**
 * Each call to get or createViewModel builds a new view model. Whether it shares dependencies with
 * other instances depends on the providers' scope.
 */
public final class AuthenticationViewModelFactory implements Supplier {
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<SessionState> userManagerProvider;

    public AuthenticationViewModelFactory(Provider<AuthRepository> authRepositoryProvider, Provider<SessionState> userManagerProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.userManagerProvider = userManagerProvider;
    }

    public AuthenticationViewModel createViewModel() {
        return newInstance(this.authRepositoryProvider, this.userManagerProvider);
    }

    @Override
    public Object get() {
        return createViewModel();
    }

    /**
     * Both providers are queried at construction time, not lazily.
     */
    public static AuthenticationViewModel newInstance(Provider<AuthRepository> authRepositoryProvider, Provider<SessionState> userManagerProvider) {
        return new AuthenticationViewModel(authRepositoryProvider.get(), userManagerProvider.get());
    }

    public static AuthenticationViewModelFactory create(Provider<AuthRepository> authRepositoryProvider, Provider<SessionState> userManagerProvider) {
        return new AuthenticationViewModelFactory(authRepositoryProvider, userManagerProvider);
    }
}
