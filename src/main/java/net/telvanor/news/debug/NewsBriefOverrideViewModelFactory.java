/*
 * Creates NewsBriefOverrideViewModel for Dagger from a repository provider and a preferences
 * provider. Each get() resolves both providers and builds a new view model.
 */
package net.telvanor.news.debug;

import app.auth.NewsBriefRepository;
import app.property.PrefsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsBriefOverrideViewModelFactory implements Factory {
    private final Provider<NewsBriefRepository> newsBriefRepositoryProvider;
    private final Provider<PrefsManager> prefsManagerProvider;

    public NewsBriefOverrideViewModel provideViewModel() {
        return newInstance(this.newsBriefRepositoryProvider, this.prefsManagerProvider);
    }

    public static NewsBriefOverrideViewModel newInstance(Provider<NewsBriefRepository> newsBriefRepositoryProvider, Provider<PrefsManager> prefsManagerProvider) {
        // The repository is read once here, and the view model's constructor takes its news brief
        // snapshot from it right away.
        return new NewsBriefOverrideViewModel(newsBriefRepositoryProvider.get(), prefsManagerProvider.get());
    }

    @Override
    public Object get() {
        return this.provideViewModel();
    }

    public NewsBriefOverrideViewModelFactory(Provider<NewsBriefRepository> newsBriefRepositoryProvider, Provider<PrefsManager> prefsManagerProvider) {
        this.newsBriefRepositoryProvider = newsBriefRepositoryProvider;
        this.prefsManagerProvider = prefsManagerProvider;
    }

    /**
     * Static equivalent of the constructor, with the providers in the same order.
     */
    public static NewsBriefOverrideViewModelFactory create(Provider<NewsBriefRepository> newsBriefRepositoryProvider, Provider<PrefsManager> prefsManagerProvider) {
        return new NewsBriefOverrideViewModelFactory(newsBriefRepositoryProvider, prefsManagerProvider);
    }
}
