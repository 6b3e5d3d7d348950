package com.belronor.android.framework.map;

import config.ComponentRegistry;

/**
 * Interface for getting the application settings
 */
public interface SettingsHolder {

    /**
     * Returns the registry used to look up settings components by type.
     */
    ComponentRegistry getSettings();
    
}
