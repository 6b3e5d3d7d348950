/*
 * Dagger factory for WatchViewModel. It holds providers for both repositories, and on each get it
 * asks them for their repositories and constructs a new view model. The static newFactory and
 * createWatchViewModel let generated code build the factory or the view model without an instance.
 */
package watch;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.auth.PropertyRepository;
import app.auth.WatchRepository;

public final class WatchViewModelProvider implements Factory<WatchViewModel> {
    private final Provider<WatchRepository> watchRepositoryProvider;
    private final Provider<PropertyRepository> propertyRepositoryProvider;

    @Override
    public WatchViewModel get() {
        // Each call creates a separate view model; keeping one instance is left to whoever stores
        // it.
        return createViewModel();
    }

    public WatchViewModelProvider(Provider<WatchRepository> watchRepositoryProvider, Provider<PropertyRepository> propertyRepositoryProvider) {
        this.watchRepositoryProvider = watchRepositoryProvider;
        this.propertyRepositoryProvider = propertyRepositoryProvider;
    }

    public WatchViewModel createViewModel() {
        return createWatchViewModel(this.watchRepositoryProvider, this.propertyRepositoryProvider);
    }

    public static WatchViewModel createWatchViewModel(Provider<WatchRepository> watchRepositoryProvider, Provider<PropertyRepository> propertyRepositoryProvider) {
        // The providers are read at call time, so their scope decides whether repositories are
        // shared between view models.
        return new WatchViewModel(watchRepositoryProvider.get(), propertyRepositoryProvider.get());
    }

    public static WatchViewModelProvider newFactory(Provider<WatchRepository> watchRepositoryProvider, Provider<PropertyRepository> propertyRepositoryProvider) {
        return new WatchViewModelProvider(watchRepositoryProvider, propertyRepositoryProvider);
    }
}
