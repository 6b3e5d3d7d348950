/*
 * Holds a single-point pressure center whose date is kept as raw text. The text is parsed only
 * when getDate is first called, and the result is cached. Parsing uses a fixed UTC, English-month
 * format. Parcelling writes the text rather than the parsed Date, so an unparcelled copy parses
 * again on its first getDate. The name is stored and parcelled but is never read in this class.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.belronor.android.framework.map.overlay.geodata.GeoDataType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class PressureCenterImpl extends AbstractSinglePointGeoObject implements PressureCenter {

    /**
     * The pattern reads a two-digit day, an abbreviated month name, a two-digit year and a 24-hour
     * time. Month names are read in English, whatever the default locale.
     */
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("ddMMMyy HH:mm", Locale.ENGLISH);
    static {
        // Setting UTC makes the same text map to the same instant whatever the device's time zone
        // is.
        DATE_FORMAT.setTimeZone(DateTimeUtils.TimeZones.UTC);
    }

    /**
     * This lazy cache is null until the first getDate. It stays null when the text is null or
     * empty, and in that case it is never parsed. If the parser returns null, each later call
     * tries again.
     */
    private Date date;
    private final String dateText;
    private final String name;
    private final PressureCenterType type;
    private final int value;

    PressureCenterImpl(final LatLng coord, final GeoDataType itemType,
            final String dateText, final String name,
            final PressureCenterType type, final int value) {
        super(coord, itemType);
        this.dateText = dateText;
        this.name = name;
        this.type = type;
        this.value = value;
    }

    /**
     * Fields are read in the order writeToParcel writes them, after the base fields; the cached
     * date is not in the parcel.
     */
    private PressureCenterImpl(final Parcel source) {
        super(source);
        this.dateText = source.readString();
        this.name = source.readString();
        // The type travels as a Java serializable object, so the enum is restored through
        // serialization.
        this.type = (PressureCenterType)source.readSerializable();
        this.value = source.readInt();
    }

    @Override
    public PressureCenter asPressureCenter() {
        return this;
    }

    @Override
    public Date getDate() {

        // TextUtils.isEmpty treats null and the empty string alike, and for either one getDate
        // returns null without parsing.
        if(date == null && !TextUtils.isEmpty(dateText)) {
            date = DateTimeUtils.DateParser.parse(dateText, DATE_FORMAT);
        }

        return date;

    }

    @Override
    public PressureCenterType getType() {
        return type;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public GeoOverlayItem createOverlayItem() {
        return new PressureCenterOverlayItemImpl(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The order must match the parcel constructor: base fields, then dateText, name, type and
        // value.
        super.writeToParcel(dest, flags);
        dest.writeString(dateText);
        dest.writeString(name);
        dest.writeSerializable(type);
        dest.writeInt(value);
    }

    public static final Parcelable.Creator<PressureCenter> CREATOR = new Parcelable.Creator<PressureCenter>() {

        public PressureCenter create(final Parcel source) {
            // Each call builds a new object, unlike the drawers and matchers, which return a
            // shared singleton.
            return new PressureCenterImpl(source);
        }

        public PressureCenter[] createArray(final int size) {
            return new PressureCenter[size];
        }

        @Override
        public PressureCenter createFromParcel(final Parcel source) {
            return create(source);
        }

        @Override
        public PressureCenter[] newArray(final int size) {
            return createArray(size);
        }
    };
}
