/*
 * Callback told when the location feature's settings change.
 */
package features;

import overlay.LocationFeature;

public interface FeatureSettingsListener {

    void onFeatureChanged(LocationFeature feature);
}
