package com.belronor.android.framework.map;

/**
 * The map a settings registry is bound to; it names the app's own map configuration.
 */
public interface MapController {

    /**
     * Class-path resource of the app's map configuration, relative to this package.
     */
    String getConfigPath();
}
