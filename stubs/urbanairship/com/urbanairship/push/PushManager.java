// Stand-in for Urban Airship's PushManager, not served here: the members the older app calls.
// Tags and preferences are kept in the app's SharedPreferences; no push service is reached.
package com.urbanairship.push;

import android.content.SharedPreferences;

import com.urbanairship.UAirship;

import java.util.HashSet;
import java.util.Set;

public class PushManager {

    private static PushManager sShared;

    private final PushPreferences mPreferences;

    private PushManager(SharedPreferences preferences) {
        mPreferences = new PushPreferences(preferences);
    }

    public static synchronized PushManager shared() {
        if (sShared == null) {
            sShared = new PushManager(UAirship.getApplication().getSharedPreferences("com.urbanairship.push", 0));
        }
        return sShared;
    }

    public static void enablePush() {
        shared();
    }

    public void setIntentReceiver(Class<?> receiver) {
    }

    public void setNotificationBuilder(PushNotificationBuilder builder) {
    }

    public PushPreferences getPreferences() {
        return mPreferences;
    }

    public Set<String> getTags() {
        return new HashSet<String>(mPreferences.getTags());
    }

    public void setTags(Set<String> tags) {
        mPreferences.setTags(tags);
    }
}
