package viewtype;

import com.belronor.android.framework.map.MapType;

import config.Component;

/**
 * The map view type (normal, satellite...) and its listeners.
 */
public interface MapViewTypeComponent extends Component {

    void setMapType(MapType mapType);

    void addListener(MapTypeListener listener);

    void removeListener(MapTypeListener listener);
}
