package com.rensara.android.common.dto.ads;

import java.util.List;

/**
 * The ad units of one screen, as {"units": [...]}.
 */
public class Ads {
    private List<Unit> units;

    public List<Unit> getUnits() {
        return units;
    }
}
