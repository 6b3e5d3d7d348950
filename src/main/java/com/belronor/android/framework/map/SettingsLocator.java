/*
 * Host for one settings index. It keeps the map controller and the shared group table, resolves
 * component lookups against the group at its index and falls back to group 1.
 */
package com.belronor.android.framework.map;

import android.util.SparseArray;

import config.Component;
import config.ComponentHost;
import config.OpacitySource;

class SettingsLocator implements ComponentHost {
    private final MapController map;
    private final int index;
    private final SparseArray<OpacitySource> groups;
    
    SettingsLocator(MapController settings, int index, SparseArray<OpacitySource> groups) {
        this.groups = groups;
        this.index = index;
        this.map = settings;
    }
    
    @Override
    public MapController getMap() {
        return map;
    }

    /**
     * Same fallback rule as MapSettingsManager.getComponent; the groups table is the one passed
     * in, so components added to it later are found.
     */
    @Override
    public <T extends Component> T getComponent(Class<T> type) {
        int i = index;
        if (!((SettingsGroup) groups.get(index)).supports(type)) {
            // fall back to the default group
            i = 1;
        }
        return ((SettingsGroup) groups.get(i)).getComponent(type);
    }

}
