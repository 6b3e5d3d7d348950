package com.rensara.android.common.dto.shared;

/**
 * Links of an item: its mobile web page and, for deals, the cart.
 */
public class Endpoints {
    private String mobileView;
    private String cart;

    public String getMobileView() {
        return mobileView;
    }

    public String getCart() {
        return cart;
    }
}
