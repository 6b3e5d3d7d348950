package app.auth;

import com.google.gson.Gson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import logging.Logger;

/**
 * Remote configuration: feature switches and the JSON models of the blocking screens, paywall and
 * news brief. No remote config service is set up here (Firebase needs a google-services setup), so
 * the values are the in-app defaults below, or the map given to the constructor.
 */
public class RemoteConfigRepository {

    private static final String TAG = "RemoteConfigRepository";

    // Switch keys
    static final String KEY_ENABLED = "remote_config_enabled";
    static final String KEY_NEWS_BRIEF_ENABLED = "news_brief_enabled";
    static final String KEY_DEPRECATED = "app_deprecated";
    static final String KEY_UPGRADE_REQUIRED = "app_upgrade_required";
    static final String KEY_QUALIFIED_PATH_ENABLED = "qualified_path_enabled";
    static final String KEY_CATEGORY_ID_ENABLED = "category_id_enabled";
    static final String KEY_SITE_URL_ENABLED = "site_url_enabled";
    static final String KEY_CONTENT_URL_ENABLED = "content_url_enabled";

    private final Map<String, String> values;
    private final Moshi moshi = new Moshi.Builder().build();

    public RemoteConfigRepository() {
        this(RemoteConfigDefaults.VALUES);
    }

    public RemoteConfigRepository(Map<String, String> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    /**
     * Calls onSuccess once the values are ready to read. The in-app values are ready at once, so
     * onFailure is never called.
     */
    public void addCallbacks(Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        onSuccess.invoke();
    }

    /**
     * Makes fetched values the ones read. The in-app values are always active.
     */
    public boolean activateFetched() {
        Logger.debug(TAG, "No fetched values to activate; using the in-app values");
        return false;
    }

    public String getString(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.get(key));
    }

    /**
     * The JSON value of the key as a modelClass, or null when the key has no value or doesn't
     * parse.
     */
    public <T> T get(String key, Class<T> modelClass) {
        String json = values.get(key);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JsonAdapter<T> adapter;
            try {
                adapter = moshi.adapter(modelClass);
            } catch (IllegalArgumentException e) {
                // Moshi takes no Kotlin class without a generated adapter
                return new Gson().fromJson(json, modelClass);
            }
            return adapter.fromJson(json);
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, "Unreadable remote config model " + key, e);
            return null;
        }
    }

    public <T> T getModel(String key, Class<T> modelClass) {
        return get(key, modelClass);
    }

    public <T> T getRemoteConfigModel(String key, Class<T> modelClass) {
        return get(key, modelClass);
    }

    public <T> T getObject(String key, Class<T> modelClass) {
        return get(key, modelClass);
    }

    public boolean isEnabled() {
        return getBoolean(KEY_ENABLED);
    }

    public boolean isNewsBriefEnabled() {
        return getBoolean(KEY_NEWS_BRIEF_ENABLED);
    }

    public boolean isDeprecated() {
        return getBoolean(KEY_DEPRECATED);
    }

    public boolean isUpgradeRequired() {
        return getBoolean(KEY_UPGRADE_REQUIRED);
    }

    public boolean isQualifiedPathEnabled() {
        return getBoolean(KEY_QUALIFIED_PATH_ENABLED);
    }

    public boolean isCategoryIdEnabled() {
        return getBoolean(KEY_CATEGORY_ID_ENABLED);
    }

    public boolean isSiteUrlEnabled() {
        return getBoolean(KEY_SITE_URL_ENABLED);
    }

    public boolean isContentUrlEnabled() {
        return getBoolean(KEY_CONTENT_URL_ENABLED);
    }

    // The weather screens' content URL switch
    public boolean isFeatureEnabled() {
        return isContentUrlEnabled();
    }
}
