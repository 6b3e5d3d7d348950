/*
 * Interface for typed component lookup, getting a ComponentHost for a top layer, and setting the
 * MapController.
 */
package config;

import com.belronor.android.framework.map.MapController;

public interface ComponentRegistry {

    <T extends Component> T getComponent(Class<T> clazz);

    ComponentHost getHost(int topLayer);

    void setMap(MapController map);

}
