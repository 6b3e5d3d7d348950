/*
 * Feature states, parsed from strings by parseStatus.
 */
package feature;

import android.text.TextUtils;

public enum FeatureStatus {

    ENABLED,

    DISABLED,

    IAPCONFIRMATION;

    /**
     * Matches names ignoring case, so "disabled" gives DISABLED; null, empty or unmatched input
     * throws IllegalArgumentException.
     */
    public static FeatureStatus parseStatus(String status)  {
        if (TextUtils.isEmpty(status)) {
            throw new IllegalArgumentException("Unsupported feature status " + status);
        }
        for (FeatureStatus currentStatus : FeatureStatus.values()) {
            if (currentStatus.name().equalsIgnoreCase(status)) {
                return currentStatus;
            }
        }
        throw new IllegalArgumentException("Unsupported feature status " + status);
    }

}
