/*
 * Callback interface that receives each new map camera position.
 */
package app.map.raster;

public interface ViewportListener {
	void setListener(MapCameraPosition position);
}
