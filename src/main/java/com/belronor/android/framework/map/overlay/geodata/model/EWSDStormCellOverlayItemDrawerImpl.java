/*
 * Colours an EWSD storm cell by its category. Category 0 is green, 1 and 2 are blue, 3 is yellow,
 * and 4 and 5 are red. Any other value gives a transparent colour. The rest of the drawing comes
 * from the storm cell base drawer, and parcelling returns the single INSTANCE.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

class EWSDStormCellOverlayItemDrawerImpl extends AbstractStormCellBaseOverlayItemDrawerImpl {

    final static GeoOverlayItemDrawer INSTANCE = new EWSDStormCellOverlayItemDrawerImpl();

    @Override
    protected int getItemColor(final StormCellBase item) {
        // Assumes the item is an EWSD cell, since the category comes from this view of it.
        final EWSDStormCell ewsdStormCell = item.asEWSDStormCell();
        switch (ewsdStormCell.getCategory()) {

            case 0:
                return Color.GREEN;
            case 1:
            case 2:
                return Color.BLUE;
            case 3:
                return Color.YELLOW;
            case 4:
            case 5:
                return Color.RED;
            default:
                // An unknown category, such as 6 or -1, is drawn transparent.
                return Color.TRANSPARENT;

        }
    }

    public static final Parcelable.Creator<GeoOverlayItemDrawer> CREATOR = new Parcelable.Creator<GeoOverlayItemDrawer>() {

        public GeoOverlayItemDrawer create(final Parcel source) {
            // Nothing is read from the parcel; the shared drawer is returned.
            return INSTANCE;
        }

        public GeoOverlayItemDrawer[] createArray(final int size) {
            return new GeoOverlayItemDrawer[size];
        }

        @Override
        public GeoOverlayItemDrawer createFromParcel(final Parcel source) {
            return create(source);
        }

        @Override
        public GeoOverlayItemDrawer[] newArray(final int size) {
            return createArray(size);
        }
    };
}
