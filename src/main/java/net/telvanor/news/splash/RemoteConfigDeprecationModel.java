/*
 * Value object for a deprecation notice with headline, description, action text and action URL.
 * Moshi reads it from JSON through RemoteConfigDeprecationModelJsonAdapter, and Android passes it
 * around as a Parcelable. equals, hashCode and toString cover all four fields, so two notices with
 * the same text and URL compare equal and hash alike.
 */
package net.telvanor.news.splash;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * With generateAdapter set, Moshi looks up the adapter class named after this class plus
 * JsonAdapter instead of using reflection.
 */
@JsonClass(generateAdapter = true)
public final class RemoteConfigDeprecationModel extends BaseViewModel implements Parcelable {


    private final String headline;
    private final String description;
    private final String actionText;
    private final String actionUrl;
    /**
     * Android looks up this field by the name CREATOR when reading the model from a Parcel.
     */
    public static final RemoteConfigDeprecationModelCreator CREATOR = new RemoteConfigDeprecationModelCreator();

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

    public final String getActionUrl() {
        return this.actionUrl;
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
        parcel.writeString(this.actionUrl);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RemoteConfigDeprecationModel) {
                RemoteConfigDeprecationModel otherModel = (RemoteConfigDeprecationModel) other;
                if (Intrinsics.areEqual(this.getHeadline(), otherModel.getHeadline()) && Intrinsics.areEqual(this.getDescription(), otherModel.getDescription()) && Intrinsics.areEqual(this.getActionText(), otherModel.getActionText()) && Intrinsics.areEqual(this.actionUrl, otherModel.actionUrl)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String value = this.getHeadline();
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.getDescription();
        int next = ((value != null ? value.hashCode() : 0) + result) * 31;
        value = this.getActionText();
        result = (value != null ? value.hashCode() : 0) + next;
        value = this.actionUrl;
        return result * 31 + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RemoteConfigDeprecationModel(headline=" + this.getHeadline() + ", description=" + this.getDescription() + ", actionText=" + this.getActionText() + ", actionUrl=" + this.actionUrl + ")";
    }

    public RemoteConfigDeprecationModel(String headline, String description, String actionText, String actionUrl) {
        super();
        this.headline = headline;
        this.description = description;
        this.actionText = actionText;
        this.actionUrl = actionUrl;
    }

    public RemoteConfigDeprecationModel(Parcel parcel) {
        // Reads the four strings in write order, and null strings come back as "", so a null field
        // is an empty string after a round trip.
        this(readNonNullString(parcel), readNonNullString(parcel), readNonNullString(parcel), readNonNullString(parcel));
    }

    private static String readNonNullString(Parcel parcel) {
        String string = parcel.readString();
        return string != null ? string : "";
    }

    /**
     * Untyped creator that hands out the typed createModel and createArray results; its private
     * constructor leaves CREATOR as the single instance.
     */
    public static final class RemoteConfigDeprecationModelCreator implements Parcelable.Creator {

        @Override
        public Object createFromParcel(Parcel parcel) {
            return createModel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public RemoteConfigDeprecationModel createModel(Parcel parcel) {
            return new RemoteConfigDeprecationModel(parcel);
        }

        public RemoteConfigDeprecationModel[] createArray(int size) {
            return new RemoteConfigDeprecationModel[size];
        }

        private RemoteConfigDeprecationModelCreator() {
        }
    }
}
