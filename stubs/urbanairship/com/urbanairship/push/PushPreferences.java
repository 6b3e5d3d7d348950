// Stand-in for Urban Airship's PushPreferences, not served here: the members the older app calls,
// kept in SharedPreferences. No push id is ever registered, so getPushId() answers null.
package com.urbanairship.push;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PushPreferences {

    private final SharedPreferences mPreferences;

    PushPreferences(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public String getPushId() {
        return mPreferences.getString("pushId", null);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    Set<String> getTags() {
        return mPreferences.getStringSet("tags", new HashSet<String>());
    }

    void setTags(Set<String> tags) {
        mPreferences.edit().putStringSet("tags", new HashSet<String>(tags)).apply();
    }
}
