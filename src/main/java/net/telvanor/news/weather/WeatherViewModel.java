/*
 * Drives the weather screen through three LiveData chains fed by setters that must be called in
 * order. setFlavor feeds flavorData, whose switchMap loads the property. setProperty then stores
 * the property and marks radar state, whose map yields the radar URL. setSectionUrls stores the
 * URLs and marks content ready, whose switchMap loads the sections for the flavor. The
 * transformations run only while their results are observed, and the remaining members hold
 * display flags, the chosen section and helpers for ads and the map model.
 */
package net.telvanor.news.weather;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.List;

import app.auth.PropertyRepository;
import app.auth.RemoteConfigRepository;
import app.property.AdUtils;
import app.property.UrlUtils;
import app.watch.Resource;

import net.telvanor.news.api.model.Property;
import net.telvanor.news.api.model.Section;

public final class WeatherViewModel extends ViewModel {
    public static final Companion Companion = new Companion();
    private final RemoteConfigRepository remoteConfigRepository;
    private final PropertyRepository propertyRepository;
    private Property property;
    private Section section;
    /**
     * Inputs to the chains below; each setter writes one of them, and radarEnabledData and
     * contentReadyData hold only readiness flags.
     */
    private final MutableLiveData<String> flavorData = new MutableLiveData<>();
    private final MutableLiveData<List<String>> sectionUrlsData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> radarEnabledData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> contentReadyData = new MutableLiveData<>();
    private final LiveData<Resource<Property>> propertyLiveData;
    private final LiveData<Section> sectionLiveData;
    private final LiveData<String> radarUrlLiveData;
    private boolean showRadar;
    private boolean showTemperature;
    private boolean showWindSpeed;

    public WeatherViewModel(PropertyRepository propertyRepository, RemoteConfigRepository remoteConfigRepository) {
        super();
        this.propertyRepository = propertyRepository;
        this.remoteConfigRepository = remoteConfigRepository;
        // Each apply casts its raw input back to the type its source LiveData holds.
        LiveData source = this.flavorData;
        Function mapper = new Function() {

            @Override
            public Object apply(Object input){
                return this.switchToProperty((String)input);
            }

            public final LiveData<Resource<Property>> switchToProperty(String it) {
                final PropertyRepository repository = WeatherViewModel.this.getPropertyRepository();
                // Each new flavor value swaps in a fresh property load, and the previous load's
                // LiveData stops being observed.
                return repository.loadProperty(it);
            }
        };
        LiveData result = Transformations.switchMap(source, mapper);
        this.propertyLiveData = result;
        source = this.contentReadyData;
        mapper = new Function() {
            @Override
            public  Object apply(Object input){
                return this.loadSections((Boolean)input);
            }
            public final LiveData<Section> loadSections(Boolean it) {
                PropertyRepository repository = WeatherViewModel.this.getPropertyRepository();
                // The Boolean input is not read, so a false readiness value still loads.
                // flavorData and sectionUrlsData must already hold values or this throws a
                // NullPointerException, so setFlavor has to come before setSectionUrls.
                String flavor = WeatherViewModel.this.flavorData.getValue();
                if (flavor == null) {
                    throw new NullPointerException();
                }

                List<String> sectionUrls = WeatherViewModel.this.sectionUrlsData.getValue();
                if (sectionUrls == null) {
                    throw new NullPointerException();
                }

                return repository.loadSectionsByUrls(flavor, sectionUrls);
            }
        };
        result = Transformations.switchMap(source, mapper);
        this.sectionLiveData = result;
        source = this.radarEnabledData;
        mapper = new Function() {
            public final String radarUrl(Boolean it) {
                String url;
                // With the feature flag on, the property's radar content URL is normalized and
                // emitted; with it off, null is emitted whatever the input.
                if (WeatherViewModel.this.getRemoteConfigRepository().isFeatureEnabled()) {
                    Property currentProperty = WeatherViewModel.this.property;
                    if (currentProperty == null) {
                        throw new NullPointerException();
                    }

                    url = UrlUtils.normalizeUrl(currentProperty.getWeatherRadarContentUrl());
                } else {
                    url = null;
                }

                return url;
            }

            @Override
            public Object apply(Object input){
                return this.radarUrl((Boolean)input);
            }
        };
        result = Transformations.map(source, mapper);
        this.radarUrlLiveData = result;
    }

    public final PropertyRepository getPropertyRepository() {
        return this.propertyRepository;
    }

    public final RemoteConfigRepository getRemoteConfigRepository() {
        return this.remoteConfigRepository;
    }

    public final void setShowRadar(boolean showRadar) {
        this.showRadar = showRadar;
    }

    public final boolean isShowRadar() {
        return this.showRadar;
    }

    public final void setShowTemperature(boolean show) {
        this.showTemperature = show;
    }

    public final boolean isShowTemperature() {
        return this.showTemperature;
    }

    public final void setShowWindSpeed(boolean show) {
        this.showWindSpeed = show;
    }

    public final boolean isShowWindSpeed() {
        return this.showWindSpeed;
    }

    public final LiveData<Resource<Property>> getPropertyLiveData() {
        return this.propertyLiveData;
    }

    public final LiveData<Section> getSectionLiveData() {
        return this.sectionLiveData;
    }

    public final LiveData<String> getRadarUrlLiveData() {
        return this.radarUrlLiveData;
    }

    public final void setFlavor(String flavor) {
        this.flavorData.setValue(flavor);
    }

    public final void setProperty(Property property) {
        this.property = property;
        MutableLiveData<Boolean> enabledData = this.radarEnabledData;
        // Any non-null flavor enables the radar chain. When no flavor is set, the value is false
        // rather than absent, so the radar mapper still runs and needs a non-null property when
        // the feature flag is on. property is assigned first because that mapper reads it.
        boolean enabled = this.flavorData.getValue() != null;
        enabledData.setValue(enabled);
    }

    public final void setSectionUrls(List<String> urls) {
        this.sectionUrlsData.setValue(urls);
        MutableLiveData<Boolean> readyData = this.contentReadyData;
        // Only presence is checked, so radarEnabledData counts as set even when it holds false.
        // Example: setFlavor(f), setProperty(p), setSectionUrls(urls) gives true; skipping
        // setProperty gives false, which still triggers a section load.
        boolean ready = this.flavorData.getValue() != null && this.radarEnabledData.getValue() != null;
        readyData.setValue(ready);
    }

    public final void setSection(Section section) {
        this.section = section;
    }

    public final String getAdUnitSuffix() {
        // With no property yet, null is passed to AdUtils, and its handling decides the suffix.
        return AdUtils.getAdUnitSuffix(this.property != null ? this.property.getWeatherDfpAdUnit() : null);
    }

    public final String getA9Uuid() {
        Section currentSection = this.section;
        // Null until setSection is called.
        return currentSection != null ? currentSection.getA9MediumRectangleUuid() : null;
    }

    public final WSIMapViewModel createMapViewModel() {
        double longitude;
        Property currentProperty = this.property;
        // Without a property the map centers on (0.0, 0.0). The model always starts with traffic
        // off and layers visible.
        double latitude = currentProperty != null ? currentProperty.getLatitude() : 0.0;
        currentProperty = this.property;
        if (currentProperty != null) {
            longitude = currentProperty.getLongitude();
        } else {
            longitude = 0.0;
        }

        WSIMapViewModel model = new WSIMapViewModel(latitude, longitude, false);
        model.setLayersVisible(true);
        return model;
    }

    /**
     * Empty holder with a private constructor; the single instance is the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
