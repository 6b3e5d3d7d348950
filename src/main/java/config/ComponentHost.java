/*
 * Interface giving typed lookup of components by class, plus access to a MapController.
 */
package config;

import com.belronor.android.framework.map.MapController;

public interface ComponentHost {

    <T extends Component> T getComponent(Class<T> clazz);

    MapController getMap();

}
