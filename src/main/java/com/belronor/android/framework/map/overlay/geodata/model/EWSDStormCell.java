package com.belronor.android.framework.map.overlay.geodata.model;

/**
 * A storm cell of the EWSD service, rated by category 0 to 5.
 */
public interface EWSDStormCell extends StormCellBase {

    int getCategory();
}
