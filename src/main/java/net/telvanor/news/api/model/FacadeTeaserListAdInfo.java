/*
 * Two ad unit ids, fixed at construction. Either may be null, since the constructor takes what it
 * is given without checks.
 */
package net.telvanor.news.api.model;

/**
 * The ad units of a teaser list screen.
 */
public class FacadeTeaserListAdInfo {
    private final String dfpAdUnit;
    private final String geminiAdUnit;

    public FacadeTeaserListAdInfo(String dfpAdUnit, String geminiAdUnit) {
        this.dfpAdUnit = dfpAdUnit;
        this.geminiAdUnit = geminiAdUnit;
    }

    public String getDfpAdUnit() {
        return dfpAdUnit;
    }

    public String getGeminiAdUnit() {
        return geminiAdUnit;
    }
}
