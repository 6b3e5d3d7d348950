/*
 * Dagger-style factory that builds a new PaywallViewModel each time get is called, from two
 * repository providers. create wraps the providers. provideInstance takes a value from each
 * provider on every call, so whether view models share repositories depends on the providers.
 */
package net.telvanor.news.subscriptions;

import app.auth.SubscriptionsRepository;
import app.auth.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaywallViewModelFactory implements Factory {
    private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    @Override
    public Object get() {
        // Returns Object to satisfy the raw Factory interface.
        return createViewModel();
    }

    public PaywallViewModelFactory(Provider<SubscriptionsRepository> provider, Provider<UserRepository> provider2) {
        this.subscriptionsRepositoryProvider = provider;
        this.userRepositoryProvider = provider2;
    }

    public PaywallViewModel createViewModel() {
        return provideInstance(this.subscriptionsRepositoryProvider, this.userRepositoryProvider);
    }

    public static PaywallViewModel provideInstance(Provider<SubscriptionsRepository> provider, Provider<UserRepository> provider2) {
        return new PaywallViewModel(provider.get(), provider2.get());
    }

    public static PaywallViewModelFactory create(Provider<SubscriptionsRepository> provider, Provider<UserRepository> provider2) {
        return new PaywallViewModelFactory(provider, provider2);
    }
}
