/*
 * Holds the key-to-string map that RemoteConfigRepository reads when it is given no other map.
 * Switches are stored as the text true or false, and models are stored as JSON text. The static
 * initializer fills the map once, and the map stays mutable. Each repository copies it into its
 * own unmodifiable map when it is built, so later changes to this map don't reach a repository
 * that already exists.
 */
package app.auth;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-app remote config values (RemoteConfigRepository).
 */
final class RemoteConfigDefaults {

    /**
     * Even the switches are strings, because getBoolean parses them with Boolean.parseBoolean. Any
     * text other than true, ignoring case, reads as false, and a missing key does too.
     */
    static final Map<String, String> VALUES = new HashMap<>();

    static {
        VALUES.put(RemoteConfigRepository.KEY_ENABLED, "true");
        VALUES.put(RemoteConfigRepository.KEY_NEWS_BRIEF_ENABLED, "true");
        // These two switches are off, so isDeprecated and isUpgradeRequired return false unless
        // the map given to the repository says otherwise.
        VALUES.put(RemoteConfigRepository.KEY_DEPRECATED, "false");
        VALUES.put(RemoteConfigRepository.KEY_UPGRADE_REQUIRED, "false");
        VALUES.put(RemoteConfigRepository.KEY_QUALIFIED_PATH_ENABLED, "true");
        VALUES.put(RemoteConfigRepository.KEY_CATEGORY_ID_ENABLED, "true");
        VALUES.put(RemoteConfigRepository.KEY_SITE_URL_ENABLED, "true");
        VALUES.put(RemoteConfigRepository.KEY_CONTENT_URL_ENABLED, "true");

        // Models (JSON)
        VALUES.put("authentication_model",
                "{\"signIn\":{\"displayName\":\"Sign in to KGBT News\",\"email\":\"Email\"},"
                + "\"error\":{\"forbiddenError\":{\"title\":\"Sign-in failed\","
                + "\"message\":\"The email or password is wrong.\"},"
                + "\"defaultError\":{\"title\":\"Sign-in failed\",\"message\":\"Please try again later.\"}},"
                + "\"settings\":{\"signedInSummary\":\"Signed in\","
                + "\"signedOutSummary\":\"Sign in to read premium stories\"}}");
        // Each model is read through RemoteConfigRepository.get. That method logs and returns null
        // when the JSON doesn't fit the requested class, so a broken default shows up as a null
        // model rather than an exception.
        VALUES.put("news_brief_model",
                "{\"headline\":\"Get the News Brief\","
                + "\"description\":\"The day's top local stories in your inbox every morning.\","
                + "\"actionText\":\"Sign up\",\"signUpLaunchThreshold\":3,"
                + "\"signUp\":{\"firstName\":\"First name\",\"lastName\":\"Last name\","
                + "\"zipCode\":\"ZIP code\",\"email\":\"Email\"},"
                + "\"followUp\":{\"followUpOne\":\"Thanks for signing up!\","
                + "\"followUpTwo\":\"Look for the first News Brief tomorrow morning.\","
                + "\"followUpThree\":\"You can unsubscribe at any time.\"},"
                + "\"settings\":{\"summary\":\"The day's top stories by email\",\"buttonText\":\"Sign up\"},"
                + "\"version\":1}");
        // The tags list has a single entry.
        VALUES.put("subscriptions_mvp_tags",
                "{\"tags\":[\"premium\"]}");
        // An empty JSON object still parses, giving a model with nothing set from the JSON. A
        // missing key is different: get turns it into null.
        VALUES.put("subscriptions_mvp_model",
                "{}");
        VALUES.put("paywall_mvp_model",
                "{\"primaryText\":\"This story is for subscribers\","
                + "\"secondaryText\":\"Subscribe to keep reading KGBT News.\",\"buttonText\":\"Subscribe\","
                + "\"urlPath\":\"/subscribe\",\"subscribePath\":\"/subscribe\"}");
        VALUES.put("paywall_model",
                "{\"primaryText\":\"Sign in to keep reading\","
                + "\"secondaryText\":\"Premium stories are for signed-in subscribers.\","
                + "\"buttonText\":\"Sign in\",\"urlPath\":\"/subscribe\",\"subscribePath\":\"/subscribe\"}");
        VALUES.put("app_deprecation_model",
                "{\"headline\":\"This app is retired\","
                + "\"description\":\"Get the new KGBT News app to keep up with local news.\","
                + "\"actionText\":\"Get the new app\","
                + "\"actionUrl\":\"market://details?id=com.rensara.android.kgbt\"}");
        VALUES.put("app_upgrade_model",
                "{\"headline\":\"Update available\","
                + "\"description\":\"A new version of KGBT News is ready.\",\"actionText\":\"Update\"}");
        VALUES.put("livestream_embed_status_model",
                "{\"liveText\":\"Live now\",\"offlineText\":\"The livestream is offline\"}");
    }

    /**
     * The class only holds the static map, so it has no instances.
     */
    private RemoteConfigDefaults() {
    }
}
