/*
 * Holds the paywall's texts and links and serves them two ways: its own getters, and the
 * BlockingModel getters. Those map headline, description and action text to the primary, secondary
 * and button texts. It is also an AccessModel, and it parcels as one serialized object, the same
 * way as RemoteConfigUpgradeModel.
 */
package net.telvanor.news.subscriptions;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import net.telvanor.news.api.model.ParcelableModel;
import net.telvanor.news.splash.BaseViewModel;
import net.telvanor.news.story.AccessModel;

/**
 * Remote config paywall texts; urlPath is the sign-in link, subscribePath the subscribe page.
 */
public final class PaywallModel extends BaseViewModel implements AccessModel, Parcelable, Serializable {
    public static final Parcelable.Creator<PaywallModel> CREATOR =
            new ParcelableModel.SerialCreator<>(PaywallModel.class);

    /**
     * The class has no setters; a field left unset when the object was built or deserialized reads
     * as null.
     */
    private String primaryText;
    private String secondaryText;
    private String buttonText;
    private String urlPath;
    private String subscribePath;

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public String getSubscribePath() {
        return subscribePath;
    }

    @Override
    public String getHeadline() {
        return primaryText;
    }

    @Override
    public String getDescription() {
        return secondaryText;
    }

    @Override
    public String getActionText() {
        return buttonText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All five strings travel in the Parcel as one serialized value, which CREATOR reads back.
        dest.writeSerializable(this);
    }
}
