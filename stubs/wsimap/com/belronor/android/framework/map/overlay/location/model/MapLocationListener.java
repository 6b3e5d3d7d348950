/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.location.model;

/**
 * Registered with a MapLocationProvider.
 */
public interface MapLocationListener {
}
