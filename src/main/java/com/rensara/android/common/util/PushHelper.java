package com.rensara.android.common.util;

import android.app.Application;
import android.util.Log;

import com.rensara.android.common.dto.settings.AppConfig;
import com.rensara.android.common.push.CustomNotificationBuilder;
import com.rensara.android.common.push.PushReceiver;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper class containing push related utility functions.
 */
public class PushHelper {

    /**
     * Deprecated tag to replacement tag. syncTags rewrites any saved tag found as a key, e.g.
     * "news" becomes "news2"; unlisted tags pass through unchanged.
     */
    private static final Map<String, String> oldTagToNewTagMap = new HashMap<String, String>();

    static {
        oldTagToNewTagMap.put("news", "news2");
        oldTagToNewTagMap.put("weather", "weather2");
        oldTagToNewTagMap.put("deals", "deals2");
    }

    /**
     * Initializes UA push service.
     * 
     * @param application
     *            Application instance
     */
    public static void initPushService(Application application) {
        // takeOff runs first because the PushManager calls below rely on a started UAirship.
        UAirship.takeOff(application);
        PushManager.enablePush();
        PushManager.shared().setIntentReceiver(PushReceiver.class);
        PushManager.shared().setNotificationBuilder(new CustomNotificationBuilder());
        // String.valueOf logs a missing push id as the text "null".
        Log.i("PushHelper.initPushService() - App APID: ", String.valueOf(getPushId()));
    }

    /**
     * Returns push id.
     * 
     * @return push id
     */
    public static String getPushId() {
        return PushManager.shared().getPreferences().getPushId();
    }

    /**
     * Returns saved tags as a Set of Strings.
     * 
     * @return saved tags
     */
    public static Set<String> getSavedTags() {
        return PushManager.shared().getTags();
    }

    /**
     * Sets the given tags.
     * 
     * @param tags
     *            tag set
     */
    public static void saveTags(Set<String> tags) {
        PushManager.shared().setTags(tags);
    }

    /**
     * Initializes the push tags list for this app instance if this is the first application start-up. Otherwise syncs deprecated tags with its synonyms.
     * 
     * @param pushTypeList
     *            Push type list
     */
    public static void initOrSyncTags(List<AppConfig.App.Push.Type> pushTypeList) {
        PushPreferences pushPrefs = PushManager.shared().getPreferences();

        // "firstTime" reads as true when absent, so only a fresh install takes this branch. It is
        // written false only after the tags are saved.
        if (pushPrefs.getBoolean("firstTime", true)) {
            // First time initialization.
            Set<String> tags = new HashSet<String>();
            // Tags are the push type ids, with duplicates collapsed by the set. An empty list
            // saves an empty tag set.
            for (AppConfig.App.Push.Type type : pushTypeList) {
                tags.add(type.getId());
            }

            PushManager.enablePush();
            saveTags(tags);
            pushPrefs.put("firstTime", false);
        } else {
            // If tags aren't first time set, replace potentially deprecated tags.
            syncTags();
        }
    }

    /**
     * Syncs push tags.
     */
    private static void syncTags() {
        // The result is always saved, even when nothing changed. If both "news" and "news2" were
        // saved, they merge into one tag.
        Set<String> tags = getSavedTags();
        Set<String> newTags = new HashSet<String>();

        for (String tag : tags) {
            if (oldTagToNewTagMap.containsKey(tag)) {
                newTags.add(oldTagToNewTagMap.get(tag));
            } else {
                newTags.add(tag);
            }
        }

        saveTags(newTags);
    }

    /**
     * Returns <code>true</code> if the given tag exists among the saved tags.
     * 
     * @param tag
     *            tag to lookup
     * @return true if given tag exists, false - otherwise
     */
    public static boolean tagExists(String tag) {
        return getSavedTags().contains(tag);
    }

}
