package app.property;

/**
 * The app's build-time configuration: the flavor, which is also the property (station) the app
 * loads.
 */
public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();
    public static final AppConfig instance = INSTANCE;
    public static final AppConfig Companion = INSTANCE;

    // The flavor as a constant (flavor.AppFlavor.value)
    public static final String value = PropertyManager.getStationName();

    private AppConfig() {
    }

    public static String defaultFlavor() {
        return value;
    }

    public String getFlavor() {
        return value;
    }

    public String getPropertyKey() {
        return value;
    }

    public String getPropertyId() {
        return value;
    }
}
