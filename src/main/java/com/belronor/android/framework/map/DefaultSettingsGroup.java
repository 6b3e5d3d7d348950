/*
 * Settings group for the default index: it returns the application's default SharedPreferences for
 * every index and reports version 1. It also returns null in place of a list of supported
 * component types.
 */
package com.belronor.android.framework.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

import config.Component;

class DefaultSettingsGroup extends SettingsGroup {

    DefaultSettingsGroup(Context context) {
        super(context);
    }

    @Override
    public int getVersion() {
        return 1;
    }
    
    @Override
    protected SharedPreferences getPreferences(int index) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    protected List<Class<? extends Component>> getSupportedTypes() {
        return null;
    }
}
