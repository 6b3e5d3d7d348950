package features;

import config.Component;

/**
 * Whether the location feature of the map is on and its sensor available.
 */
public interface FeatureSettings extends Component {

    boolean isEnabled();

    boolean isAvailable();

    void addListener(FeatureSettingsListener listener);

    void removeListener(FeatureSettingsListener listener);
}
