/*
 * Wraps one Franchise under the field name franchise, read through getFranchise.
 */
package com.rensara.android.common.dto.deals;

public class FranchiseWrapper {
    private Franchise franchise;

    public Franchise getFranchise() {
        return franchise;
    }
}
