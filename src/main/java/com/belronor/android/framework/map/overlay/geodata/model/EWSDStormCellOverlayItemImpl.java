/*
 * Turns an EWSD storm cell into an overlay item. The cell's category chooses the icon, and the
 * shared EWSD drawer paints the item. Categories 4 and 5 get different icons, although the drawer
 * gives them the same red. Parcelling rebuilds the item through the base class constructor.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import res.R;

class EWSDStormCellOverlayItemImpl extends AbstractStormCellBaseOverlayItemImpl {

    public static final Parcelable.Creator<EWSDStormCellOverlayItemImpl> CREATOR = new Parcelable.Creator<EWSDStormCellOverlayItemImpl>() {

        public EWSDStormCellOverlayItemImpl create(final Parcel source) {
            return new EWSDStormCellOverlayItemImpl(source);
        }

        public EWSDStormCellOverlayItemImpl[] createArray(final int size) {
            return new EWSDStormCellOverlayItemImpl[size];
        }

        @Override
        public EWSDStormCellOverlayItemImpl createFromParcel(final Parcel source) {
            return create(source);
        }

        @Override
        public EWSDStormCellOverlayItemImpl[] newArray(final int size) {
            return createArray(size);
        }
    };

    private EWSDStormCellOverlayItemImpl(final Parcel source) {
        super(source);
    }

    EWSDStormCellOverlayItemImpl(final SinglePointGeoObject geoObject) {
        super(geoObject);
    }

    @Override
    public Drawable getIcon(final Context context) {

        // The wrapped geo object is taken to be an EWSD cell; this item is built from one in
        // EWSDStormCellImpl.createOverlayItem.
        final EWSDStormCell ewsdStormCell = getGeoObject().asEWSDStormCell();

        final int imgResId;

        switch (ewsdStormCell.getCategory()) {

            case 0:
                imgResId = R.drawable.non_svr_new;
                break;
            case 1:
            case 2:
                imgResId = R.drawable.hail_new;
                break;
            case 3:
                imgResId = R.drawable.meso_new;
                break;
            case 4:
                imgResId = R.drawable.tvs_new;
                break;
            case 5:
                imgResId = R.drawable.tvs_debris;
                break;
            default:
                // A category outside 0 to 5 passes resource id 0 to IconLoader, which decides what
                // to return.
                imgResId = 0;

        }

        return ResourceUtils.IconLoader.getDrawable(context, imgResId);

    }

    @Override
    protected GeoOverlayItemDrawer getDrawer() {
        // Every item shares the stateless drawer singleton.
        return EWSDStormCellOverlayItemDrawerImpl.INSTANCE;
    }
}
