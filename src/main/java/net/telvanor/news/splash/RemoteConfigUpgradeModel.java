/*
 * Holds the upgrade screen's three texts behind the BlockingModel getters, and crosses a Parcel as
 * one serialized object: writeToParcel writes the whole instance with writeSerializable, and
 * CREATOR is built from the class to read it back.
 */
package net.telvanor.news.splash;

import net.telvanor.news.api.model.ParcelableModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Remote config "app_upgrade_model": asks for an upgrade; the button opens the Play Store.
 */
public final class RemoteConfigUpgradeModel extends BaseViewModel implements Parcelable, Serializable {
    public static final Parcelable.Creator<RemoteConfigUpgradeModel> CREATOR =
            new ParcelableModel.SerialCreator<>(RemoteConfigUpgradeModel.class);

    /**
     * The class has no setters; a field left unset when the object was built or deserialized reads
     * as null.
     */
    private String headline;
    private String description;
    private String actionText;

    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getActionText() {
        return actionText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
