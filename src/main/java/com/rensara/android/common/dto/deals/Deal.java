/*
 * Holds a merchant deal in a shape meant for Gson, with getters for the raw fields and a few
 * derived values. Prices arrive as Doubles and are turned into display strings by formatMoney,
 * which getFormattedPrice, getFormattedValue and getFormattedDiscount all share.
 * getSavingPercentage computes a rounded percentage from price and value on first call and caches
 * it in savingPercent, so repeat calls return the stored number. isOnSale reads the numeric state
 * field.
 */
package com.rensara.android.common.dto.deals;

import com.rensara.android.common.dto.shared.Endpoints;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

/** An offer or promotional item from a merchant */
public class Deal {
    private Long id;
    private String merchant;
    private String title;
    private String description;
    private String splash;
    private Endpoints endpoints;
    private String slug;
    private Date starts, ends;
    private String deadline;
    private boolean limitedInventory, showRemaining;
    private Integer taken, remaining;
    private Double price, value;
    @SuppressWarnings("UnusedDeclaration")
    private Integer state;
    private String markup;
    private String acceptedAt;

    private List<Location> locations;

    private Integer category;
    private String keywords;

    /**
     * Gson fills this from the app_logo key instead of the field name; the next field likewise
     * maps from app_tagline.
     */
    @SerializedName("app_logo")
    private String appLogoUrl;

    @SerializedName("app_tagline")
    private String appTagline;

    /**
     * Cache for getSavingPercentage: while null it is computed on demand, and once set it is
     * returned as is.
     */
    private Integer savingPercent;

    public Long getId() {
        return id;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSplash() {
        return splash;
    }

    public Endpoints getEndpoints() {
        return endpoints;
    }

    public String getSlug() {
        return slug;
    }

    public Integer getState() {
        return state;
    }

    /**
     * Only state 1 counts as on sale; a null state or any other number gives false.
     */
    public boolean isOnSale() {
        return state != null && state == 1;
    }

    public Date getStarts() {
        return starts;
    }

    public Date getEnds() {
        return ends;
    }

    public String getDeadline() {
        return deadline;
    }

    public boolean isLimitedInventory() {
        return limitedInventory;
    }

    public boolean isShowRemaining() {
        return showRemaining;
    }

    public Integer getTaken() {
        return taken;
    }

    public Integer getRemaining() {
        return remaining;
    }

    public String getFormattedPrice() {
        return formatMoney(price);
    }

    public String getFormattedValue() {
        return formatMoney(value);
    }

    /**
     * The difference is taken in double before formatting, e.g. value 40.0 and price 29.5 give
     * 10.5, printed as 10.50.
     */
    public String getFormattedDiscount() {
        return formatMoney(value - price);
    }

    /**
     * Whole amounts lose their decimals and fractional ones get exactly two places. new
     * BigDecimal(double) keeps the exact binary value, so 19.99 becomes 19.98999…; its positive
     * scale sends it to setScale(2, HALF_UP), giving 19.99. For 20.0, stripTrailingZeros yields
     * 2E+1 with scale -1, and toPlainString prints 20.
     */
    private String formatMoney(Double value) {
        BigDecimal bdStripped = new BigDecimal(value).stripTrailingZeros();

        return bdStripped.scale() > 0 ?
                        bdStripped.setScale(2, RoundingMode.HALF_UP).toPlainString() :
                        bdStripped.toPlainString();
    }

    public int getSavingPercentage() {
        if (savingPercent == null) {
            // A zero value would divide by zero below, so it maps straight to 0 percent.
            if (value == 0.0d) {
                savingPercent = 0;
            } else {
                // Price 30 against value 40 gives (1 - 0.75) * 100 = 25; HALF_UP to scale 0 turns
                // price 1 against value 3, about 66.67, into 67. A price above value gives a
                // negative result, e.g. 50 against 40 yields -25.
                BigDecimal savingPercentAsBd = new BigDecimal((1.0 - price / value) * 100).setScale(0, RoundingMode.HALF_UP);

                savingPercent = savingPercentAsBd.intValue();
            }
        }

        return savingPercent;
    }

    public String getMarkup() {
        return markup;
    }

    public String getAcceptedAt() {
        return acceptedAt;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public Integer getCategory() {
        return category;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public String getAppTagline() {
        return appTagline;
    }
}
