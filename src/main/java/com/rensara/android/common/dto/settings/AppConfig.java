/*
 * Holds the app's remote configuration, nested as AppConfig, App, then Urls and Push, and flattens
 * it behind top-level getters that each reach through getApp(). App fields carry Gson key names
 * and initial defaults, so a parsed config lacking a key keeps the default. The time zone is
 * resolved from App's timezone string on first request and cached in a transient field. Push types
 * are found by id with a linear scan. Callers need app, and for the URL and push getters the
 * nested urls and push objects, to be present.
 */
package com.rensara.android.common.dto.settings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class AppConfig {
    /**
     * Name of a local JSON file for the config; nothing in this class reads or writes it.
     */
    public static final String LOCAL_CONFIG_CACHE = "app-config.json";

    /**
     * SimpleDateFormat-style pattern: abbreviated weekday, day, abbreviated month, four-digit
     * year, 24-hour time and zone name.
     */
    public static final String JSON_DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss z";

    /**
     * String ids for push categories; getPushTypeById compares them against Type ids with equals,
     * so case must match exactly.
     */
    public static final String PUSH_TYPE_ID_NEWS = "news";
    public static final String PUSH_TYPE_ID_DEALS = "deals";
    public static final String PUSH_TYPE_ID_WEATHER = "weather";

    @SuppressWarnings("unused")
    public static class App {

        @SuppressWarnings("unused")
        public static class Push {

            @SuppressWarnings("unused")
            public static class Type {
                private String displayName;
                private String id;

                public String getId() {
                    return id;
                }

                public String getDisplayName() {
                    return displayName;
                }
            }

            @SuppressWarnings("unused")
            public static class PushIdReportingInfo {
                @SerializedName("subject_line")
                private String subjectLine;

                @SerializedName("to_address")
                private String toAddress;

                /**
                 * Leaves both fields null; the two-argument constructor sets them, taking the
                 * address first even though the subject is declared first.
                 */
                public PushIdReportingInfo() {
                }

                public PushIdReportingInfo(String toAddress, String subjectLine) {
                    this.toAddress = toAddress;
                    this.subjectLine = subjectLine;
                }

                public String getToAddress() {
                    return toAddress;
                }

                public String getSubjectLine() {
                    return subjectLine;
                }
            }

            /**
             * Read from the types2 key; it starts as an empty list, so when the key is absent
             * getPushTypes iterates over nothing.
             */
            @SerializedName("types2")
            private List<Type> types = new ArrayList<>();

            @SerializedName("report_pushid")
            private PushIdReportingInfo pushIdReportingInfo;

            public List<Type> getTypes() {
                return types;
            }

            public PushIdReportingInfo getPushIdReportingInfo() {
                return pushIdReportingInfo;
            }
        }

        @SuppressWarnings("unused")
        public static class Urls {
            private String api;
            private String resources;

            public String getApi() {
                return api;
            }

            public String getResources() {
                return resources;
            }
        }

        /**
         * Default of 20 stands when the config omits deal_items.
         */
        @SerializedName("deal_items")
        private int dealItems = 20;

        /**
         * Default 20000 stands when splashpage_time is absent.
         */
        @SerializedName("splashpage_time")
        private int splashPageTime = 20000;

        @SerializedName("promo_box_url")
        private String promoBoxUrl;

        /**
         * 18 * 3600 = 64800 seconds, eighteen hours, when night_time is absent.
         */
        @SerializedName("night_time")
        private int nightTimeStartInSeconds = 18 * 3600;

        /**
         * Time zone ID string handed to TimeZone.getTimeZone by AppConfig.getTimeZone.
         */
        private String timezone;

        private Urls urls;

        private Push push;

        public int getDealItems() {
            return dealItems;
        }

        public int getSplashPageTime() {
            return splashPageTime;
        }

        public String getTimezone() {
            return timezone;
        }

        public int getNightTimeStartInSeconds() {
            return nightTimeStartInSeconds;
        }

        public String getPromoBoxUrl() {
            return promoBoxUrl;
        }

        public Urls getUrls() {
            return urls;
        }

        public Push getPush() {
            return push;
        }
    }

    private App app;

    /**
     * transient, so Gson neither reads nor writes it; getTimeZone fills it lazily.
     */
    private transient TimeZone tz;

    /**
     * Private, so no other class can construct AppConfig directly.
     */
    private AppConfig() {
    }

    public int getDealItems() {
        return getApp().getDealItems();
    }

    public int getSplashPageTime() {
        return getApp().getSplashPageTime();
    }

    /**
     * Resolves once and reuses the result, so later changes are not picked up. An ID that TimeZone
     * does not recognise resolves to GMT.
     */
    public TimeZone getTimeZone() {
        if (tz == null) {
            tz = TimeZone.getTimeZone(getApp().getTimezone());
        }

        return tz;
    }

    public int getNightTimeStartInSeconds() {
        return getApp().getNightTimeStartInSeconds();
    }

    public String getPromoBoxUrl() {
        return getApp().getPromoBoxUrl();
    }

    public String getApiUrl() {
        return getApp().getUrls().getApi();
    }

    public String getResourcesUrl() {
        return getApp().getUrls().getResources();
    }

    public List<App.Push.Type> getPushTypes() {
        return getApp().getPush().getTypes();
    }

    /**
     * Returns the first type whose id equals the argument, so with duplicate ids the earliest in
     * the list wins; a null id or no match gives null. For example, "news" matches a Type with id
     * news, while "News" does not.
     */
    public App.Push.Type getPushTypeById(String id) {
        if (id == null) return null;

        for (App.Push.Type t : getPushTypes()) {
            if (id.equals(t.getId())) return t;
        }

        return null;
    }

    public App.Push.PushIdReportingInfo getPushIdReportingInfo() {
        return getApp().getPush().getPushIdReportingInfo();
    }

    private App getApp() {
        return app;
    }
}
