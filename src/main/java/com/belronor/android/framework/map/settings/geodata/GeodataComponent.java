package com.belronor.android.framework.map.settings.geodata;

import config.Component;

/**
 * Switches geodata sets on and off.
 */
public interface GeodataComponent extends Component {

    /**
     * @param done run once the set has been switched; may be null
     */
    void setEnabled(GeodataSet set, boolean enabled, Runnable done);

    boolean isEnabled(GeodataSet set);

    boolean isAvailable(GeodataSet set);
}
