package app.map.raster;

/**
 * A map tile provider with a loader lifecycle. onStart/onStop create and end the loader;
 * onPause/onDestroy hold and release tile requests; onResume drops the cached tiles; reload and
 * refresh let loading run and stop it; requestTile gives the camera the tiles are laid out for.
 */
interface TileProvider extends com.google.android.gms.maps.model.TileProvider {

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();

    void reload();

    void refresh();

    void requestTile(MapCameraPosition position, int width);
}
