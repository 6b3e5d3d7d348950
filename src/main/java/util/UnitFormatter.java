package util;

import android.content.res.Resources;

import units.UnitSettings;

public final class UnitFormatter {

    private UnitFormatter() {
    }

    /**
     * The unit suffix of a distance label, e.g. " mi".
     */
    public static String format(Resources resources, UnitSettings unitSettings) {
        return " " + unitSettings.getDistanceUnit().symbol;
    }
}
