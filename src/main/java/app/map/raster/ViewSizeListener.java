/*
 * Callback taking the new view width and height. It is registered through addSizeListener.
 */
package app.map.raster;

public interface ViewSizeListener {

    void onSizeChanged(int width, int height);
}
