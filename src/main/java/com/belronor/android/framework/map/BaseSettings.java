package com.belronor.android.framework.map;

import android.content.Context;
import android.content.SharedPreferences;

import config.Component;
import config.ComponentHost;

/**
 * Base of the settings components: each reads its part of the XML configs and keeps its values in
 * the group's preferences.
 */
public abstract class BaseSettings implements Component, ParserProvider {

    protected final String logTag = getClass().getSimpleName();
    protected final Context context;
    protected final ComponentHost host;
    protected final SharedPreferences preferences;

    protected BaseSettings(Context context, ComponentHost host, SharedPreferences preferences) {
        this.context = context;
        this.host = host;
        this.preferences = preferences;
    }

    /**
     * Called once every group has been parsed and bound.
     */
    public void initialize() {
    }
}
