/* Stand-in for the camera part of the maps SDK that Google Play services loads at run time (not
   here): CameraUpdateFactory gets a factory whose updates are camera moves the WSIMap stand-in
   applies to its camera. */
package com.belronor.android.framework.map;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

final class CameraUpdates implements ICameraUpdateFactoryDelegate {

    private interface Move {
        CameraPosition apply(CameraPosition from);
    }

    private static boolean installed;

    private CameraUpdates() {
    }

    static synchronized void install() {
        if (!installed) {
            CameraUpdateFactory.zza(new CameraUpdates());
            installed = true;
        }
    }

    static CameraPosition apply(CameraUpdate update, CameraPosition from) {
        Object move = ObjectWrapper.unwrap(update.zzb());
        return move instanceof Move ? ((Move) move).apply(from) : from;
    }

    private static IObjectWrapper wrap(Move move) {
        return ObjectWrapper.wrap(move);
    }

    private static CameraPosition at(CameraPosition from, LatLng target, float zoom) {
        return new CameraPosition(target, zoom, from.tilt, from.bearing);
    }

    @Override
    public IObjectWrapper zoomIn() {
        return wrap(from -> at(from, from.target, from.zoom + 1));
    }

    @Override
    public IObjectWrapper zoomOut() {
        return wrap(from -> at(from, from.target, from.zoom - 1));
    }

    /**
     * Without a rendered map there are no pixels to scroll by.
     */
    @Override
    public IObjectWrapper scrollBy(float x, float y) {
        return wrap(from -> from);
    }

    @Override
    public IObjectWrapper zoomTo(float zoom) {
        return wrap(from -> at(from, from.target, zoom));
    }

    @Override
    public IObjectWrapper zoomBy(float amount) {
        return wrap(from -> at(from, from.target, from.zoom + amount));
    }

    @Override
    public IObjectWrapper zoomByWithFocus(float amount, int x, int y) {
        // The focus point is dropped: the maps SDK zooms about screen point x,y, but here the
        // target stays where it was.
        return zoomBy(amount);
    }

    @Override
    public IObjectWrapper newCameraPosition(CameraPosition position) {
        return wrap(from -> position);
    }

    @Override
    public IObjectWrapper newLatLng(LatLng target) {
        return wrap(from -> at(from, target, from.zoom));
    }

    @Override
    public IObjectWrapper newLatLngZoom(LatLng target, float zoom) {
        return wrap(from -> at(from, target, zoom));
    }

    @Override
    public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) {
        // Only the centre of the bounds is used and the current zoom is kept, while the maps SDK
        // picks the greatest zoom that fits the bounds inside the padding.
        return wrap(from -> at(from, bounds.getCenter(), from.zoom));
    }

    @Override
    public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) {
        // Width and height are ignored as well.
        return newLatLngBounds(bounds, padding);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
