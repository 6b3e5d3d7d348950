package net.telvanor.news.subscriptions;

import app.auth.SubscriptionsRepository;
import app.auth.UserRepository;

import fy.c_2;

import gz.a_2;

/**
 * Builds PaywallViewModel from two repository providers.
 */
public final class PaywallViewModelFactory implements c_2 {
    private final a_2<SubscriptionsRepository> subscriptionsRepositoryProvider;
    private final a_2<UserRepository> userRepositoryProvider;

    @Override
    public Object a() {
        return createViewModel();
    }

    public PaywallViewModelFactory(a_2<SubscriptionsRepository> provider, a_2<UserRepository> provider2) {
        this.subscriptionsRepositoryProvider = provider;
        this.userRepositoryProvider = provider2;
    }

    /**
     * The repositories are taken from the providers each time a view model is built, not when the
     * factory is created.
     */
    public PaywallViewModel createViewModel() {
        return provideInstance(this.subscriptionsRepositoryProvider, this.userRepositoryProvider);
    }

    public static PaywallViewModel provideInstance(a_2<SubscriptionsRepository> provider, a_2<UserRepository> provider2) {
        return new PaywallViewModel(provider.a(), provider2.a());
    }

    public static PaywallViewModelFactory create(a_2<SubscriptionsRepository> provider, a_2<UserRepository> provider2) {
        return new PaywallViewModelFactory(provider, provider2);
    }
}
