/*
 * Callback that receives a map type through onMapTypeChanged.
 */
package viewtype;

import com.belronor.android.framework.map.MapType;

public interface MapTypeListener {

    void onMapTypeChanged(MapType mapType);
}
