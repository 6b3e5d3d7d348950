/*
 * A Dagger factory that builds an AuthenticationViewModel from three providers: the auth
 * repository, the user repository and the session state. get, createViewModel and newInstance form
 * one chain, so every path produces a fresh view model.
 */
package net.telvanor.news.authentication;

import app.property.SessionState;

import app.auth.AuthRepository;
import app.auth.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationViewModelFactory implements Factory {
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<SessionState> userManagerProvider;

    /**
     * Stores the providers without calling them; nothing is fetched until a view model is
     * requested.
     */
    public AuthenticationViewModelFactory(Provider<AuthRepository> authRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<SessionState> userManagerProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.userManagerProvider = userManagerProvider;
    }

    /**
     * Each call fetches from all three providers again and builds a new view model, so no instance
     * is cached here.
     */
    public AuthenticationViewModel createViewModel() {
        return newInstance(this.authRepositoryProvider, this.userRepositoryProvider, this.userManagerProvider);
    }

    /**
     * The untyped entry point from the raw Factory interface; callers must cast the result to
     * AuthenticationViewModel.
     */
    @Override
    public Object get() {
        return createViewModel();
    }

    /**
     * The providers are queried at construction time, not lazily.
     */
    public static AuthenticationViewModel newInstance(Provider<AuthRepository> authRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<SessionState> userManagerProvider) {
        return new AuthenticationViewModel(authRepositoryProvider.get(), userRepositoryProvider.get(), userManagerProvider.get());
    }

    public static AuthenticationViewModelFactory create(Provider<AuthRepository> authRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<SessionState> userManagerProvider) {
        return new AuthenticationViewModelFactory(authRepositoryProvider, userRepositoryProvider, userManagerProvider);
    }
}
