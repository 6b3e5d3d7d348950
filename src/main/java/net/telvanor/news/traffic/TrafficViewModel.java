/*
 * Turns a flavor string into a live property load and builds a map model for that property's
 * coordinates. Nothing loads until setFlavor gives the flavor LiveData a value. The screen then
 * observes getPropertyLiveData and passes each loaded property to createMapViewModel.
 */
package net.telvanor.news.traffic;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.auth.PropertyRepository;
import app.watch.Resource;

import net.telvanor.news.api.model.Property;
import net.telvanor.news.weather.WSIMapViewModel;

/**
 * State of the traffic map: the property whose location centres the map, and which traffic layer
 * MapFragment shows. The screen opens on the traffic-flow layer.
 */
public final class TrafficViewModel extends ViewModel {
    private final MutableLiveData<String> flavorData = new MutableLiveData<>();
    private final LiveData<Resource<Property>> propertyLiveData;
    private boolean showTraffic = true;
    private boolean showIncidents;
    private boolean showCameras;
    private boolean showAccidents;

    public TrafficViewModel(PropertyRepository propertyRepository) {
        // switchMap calls loadProperty for every flavor value that is set and stops following the
        // previous source, so observers see results only for the latest flavor.
        propertyLiveData = Transformations.switchMap(flavorData, propertyRepository::loadProperty);
    }

    public LiveData<Resource<Property>> getPropertyLiveData() {
        return propertyLiveData;
    }

    public void setFlavor(String flavor) {
        flavorData.setValue(flavor);
    }

    /**
     * A traffic map over the property's location.
     */
    public WSIMapViewModel createMapViewModel(Property property) {
        // property must be non-null, since its latitude and longitude are read straight off it. A
        // new model is built on every call, and its layers are switched visible before it is
        // returned.
        WSIMapViewModel model = new WSIMapViewModel(property.getLatitude(), property.getLongitude(), true);
        model.setLayersVisible(true);
        return model;
    }

    public boolean isShowTraffic() {
        return showTraffic;
    }

    public boolean isShowIncidents() {
        return showIncidents;
    }

    public boolean isShowCameras() {
        return showCameras;
    }

    public boolean isShowAccidents() {
        return showAccidents;
    }
}
