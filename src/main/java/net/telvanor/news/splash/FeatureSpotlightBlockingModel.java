/*
 * Immutable spotlight message with headline, description, action text and a position, passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order, and the nested creator rebuilds instances through that constructor.
 */
package net.telvanor.news.splash;

import android.os.Parcel;
import android.os.Parcelable;

public final class FeatureSpotlightBlockingModel implements Parcelable, BlockingModel {
    /**
     * Android finds a Parcelable's creator through a public static field named CREATOR, so this
     * field must keep its name.
     */
    public static final FeatureSpotlightBlockingModelCreator CREATOR = new FeatureSpotlightBlockingModelCreator();
    private final String headline;
    private final String description;
    private final String actionText;
    private final int position;

    @Override
    public String getHeadline() {
        return this.headline;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getActionText() {
        return this.actionText;
    }

    public final int getPosition() {
        return this.position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.getHeadline());
        parcel.writeString(this.getDescription());
        parcel.writeString(this.getActionText());
        parcel.writeInt(this.position);
    }

    public FeatureSpotlightBlockingModel(String headline, String description, String actionText, int position) {
        super();
        this.headline = headline;
        this.description = description;
        this.actionText = actionText;
        this.position = position;
    }

    public FeatureSpotlightBlockingModel(Parcel parcel) {
        // Java evaluates arguments left to right, so the three strings come back in write order
        // before the int. A string written as null is read back as "", so a null headline is empty
        // after a round trip.
        this(readNonNullString(parcel), readNonNullString(parcel), readNonNullString(parcel), parcel.readInt());
    }

    private static String readNonNullString(Parcel parcel) {
        String string = parcel.readString();
        return string != null ? string : "";
    }

    /**
     * Untyped Parcelable.Creator whose overrides delegate to the typed createModel and
     * createArray; the private constructor leaves CREATOR as the only instance.
     */
    public static final class FeatureSpotlightBlockingModelCreator implements Parcelable.Creator {

        @Override
        public Object createFromParcel(Parcel parcel) {
            return createModel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public FeatureSpotlightBlockingModel createModel(Parcel parcel) {
            return new FeatureSpotlightBlockingModel(parcel);
        }

        public FeatureSpotlightBlockingModel[] createArray(int size) {
            return new FeatureSpotlightBlockingModel[size];
        }

        private FeatureSpotlightBlockingModelCreator() {
        }
    }
}
