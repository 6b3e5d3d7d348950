/*
 * Supplies debug data to the settings screen by passing calls straight through to the property,
 * remote config, news brief, auth and spotlight sources. Feature flags are the one derived value.
 * setFlavor pushes a string into a LiveData, and a switchMap then points featureFlags at the
 * repository's flag stream for that flavor. Until setFlavor is called, featureFlags has no value.
 */
package net.telvanor.news.debug;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.auth.AuthRepository;
import app.auth.NewsBriefRepository;
import app.auth.PropertyRepository;
import app.auth.RemoteConfigRepository;
import logging.Logger;
import app.property.FeatureSpotlightManager;

import net.telvanor.news.api.model.FeatureFlags;
import net.telvanor.news.authentication.AuthenticationModel;
import net.telvanor.news.newsbrief.NewsBriefModel;
import net.telvanor.news.splash.BaseViewModel;
import net.telvanor.news.splash.FeatureSpotlightBlockingModel;
import net.telvanor.news.subscriptions.PaywallModel;

public final class DebugSettingsViewModel extends ViewModel {
    /**
     * Emits only while observed. Each new flavor drops the previous repository stream and follows
     * the one for that flavor.
     */
    private final LiveData<FeatureFlags> featureFlags;
    private final MutableLiveData<String> flavor;
    private final PropertyRepository propertyRepository;
    private final RemoteConfigRepository remoteConfigRepository;
    private final NewsBriefRepository newsBriefRepository;
    private final AuthRepository authRepository;
    private final FeatureSpotlightManager featureSpotlightManager;
    public static final Companion companion = new Companion();

    public final LiveData<FeatureFlags> getFeatureFlags() {
        return this.featureFlags;
    }

    /**
     * Uses LiveData.setValue, which throws if called off the main thread.
     */
    public final void setFlavor(String flavor) {
        Logger.d("DebugSettingsViewModel", "Setting Flavor");
        this.flavor.setValue(flavor);
    }

    /**
     * Looks a model up by config key and type. The two paywall getters below are this same call
     * with fixed keys.
     */
    public final <T extends BaseViewModel> T getModel(String key, Class<T> modelClass) {
        return this.remoteConfigRepository.getModel(key, modelClass);
    }

    public final FeatureSpotlightBlockingModel getSpotlightModel(int appVersion, boolean cache) {
        return this.featureSpotlightManager.getSpotlightModel(appVersion, cache);
    }

    public final NewsBriefModel getNewsBriefModel() {
        return this.newsBriefRepository.getNewsBriefModel();
    }

    public final AuthenticationModel getAuthenticationModel() {
        return this.authRepository.getAuthenticationModel();
    }

    /**
     * Returns the site slug for the given property name.
     */
    public final LiveData<String> getSiteSlug(String propertyName) {
        return this.propertyRepository.getSiteSlug(propertyName);
    }

    /**
     * Same PaywallModel type as getPaywallModel, but read from the paywall_mvp_model key instead
     * of paywall_model.
     */
    public final PaywallModel getPaywallMvpModel() {
        return this.remoteConfigRepository.getModel("paywall_mvp_model", PaywallModel.class);
    }

    public final PaywallModel getPaywallModel() {
        return this.remoteConfigRepository.getModel("paywall_model", PaywallModel.class);
    }

    public DebugSettingsViewModel(PropertyRepository propertyRepository, RemoteConfigRepository remoteConfigRepository, NewsBriefRepository newsBriefRepository, AuthRepository authRepository, FeatureSpotlightManager featureSpotlightManager) {
        super();
        this.propertyRepository = propertyRepository;
        this.remoteConfigRepository = remoteConfigRepository;
        this.newsBriefRepository = newsBriefRepository;
        this.authRepository = authRepository;
        this.featureSpotlightManager = featureSpotlightManager;
        // Must be created before the switchMap call below, which takes it as its source.
        this.flavor = new MutableLiveData<>();
        // Reload the feature flags whenever a new flavor is set
        this.featureFlags = Transformations.switchMap(this.flavor, new Function<String, LiveData<FeatureFlags>>() {
            @Override
            public LiveData<FeatureFlags> apply(String it) {
                return DebugSettingsViewModel.this.propertyRepository.getFeatureFlags(it);
            }
        });
    }

    /**
     * Static accessor that lets code outside the class reach the private repository of a given
     * instance.
     */
    public static final PropertyRepository getPropertyRepository(DebugSettingsViewModel viewModel) {
        return viewModel.propertyRepository;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
