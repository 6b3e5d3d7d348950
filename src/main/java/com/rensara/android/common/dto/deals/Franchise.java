/*
 * Models a franchise that groups deals, with Gson mapping the logo key onto logoUrl and the deals
 * list holding Deal objects of the same shape as standalone deals. Fields are read through getters
 * only; nothing inside the class sets them.
 */
package com.rensara.android.common.dto.deals;

import com.rensara.android.common.dto.shared.Endpoints;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A franchise represents a group of deals */
public class Franchise {
    private Long id;
    private String name, title;

    @SerializedName("logo")
    private String logoUrl;

    private Endpoints endpoints;

    @SuppressWarnings("UnusedDeclaration")
    private Integer state;

    private String signupCredit;

    private String creditCode;

    /**
     * Package-private, unlike the other fields, so classes in this package can reach it without
     * the getter.
     */
    List<Deal> deals;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public Endpoints getEndpoints() {
        return endpoints;
    }

    public Integer getState() {
        return state;
    }

    public String getSignupCredit() {
        return signupCredit;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public List<Deal> getDeals() {
        return deals;
    }
}
