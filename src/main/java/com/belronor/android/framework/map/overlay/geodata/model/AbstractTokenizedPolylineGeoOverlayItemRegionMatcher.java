package com.belronor.android.framework.map.overlay.geodata.model;

import android.os.Parcel;

/**
 * Touch regions of a line with tokens along it; each token is handled by a pooled processor.
 */
abstract class AbstractTokenizedPolylineGeoOverlayItemRegionMatcher implements GeoOverlayItemRegionMatcher {

    abstract static class TokenProcessor {
        protected abstract void reset();
    }

    protected abstract TokenProcessor acquireTokenProcessor();

    protected abstract void releaseTokenProcessor(TokenProcessor processor);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
