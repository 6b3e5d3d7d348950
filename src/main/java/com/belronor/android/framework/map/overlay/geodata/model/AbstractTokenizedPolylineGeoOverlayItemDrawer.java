package com.belronor.android.framework.map.overlay.geodata.model;

import android.os.Parcel;

/**
 * Draws a line with symbols (tokens) along it; each token is drawn by a pooled processor.
 */
abstract class AbstractTokenizedPolylineGeoOverlayItemDrawer implements GeoOverlayItemDrawer {

    abstract static class TokenProcessor {
        protected abstract void reset();
    }

    protected abstract TokenProcessor acquireTokenProcessor();

    protected abstract void releaseTokenProcessor(TokenProcessor processor);

    /**
     * Drawers are stateless singletons: nothing to write.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
