/*
 * Getter-only ad settings passed between screens as a Parcelable through SerialCreator. The class
 * has no constructor arguments or setters, so each field stays null unless something outside this
 * class fills it.
 */
package net.telvanor.news.api.model;

import java.util.Map;

/**
 * Ad settings of a page: DFP and Gemini units, targeting placements and the A9 slots.
 */
public class Ads extends ParcelableModel {
    /**
     * Android looks up this static CREATOR field to rebuild an Ads object from a Parcel.
     */
    public static final SerialCreator<Ads> CREATOR = new SerialCreator<>(Ads.class);

    private String dfpAdUnit;
    private String geminiAdUnitAndroid;
    private Map<String, String> adPlacements;
    private String a9BannerUuid;
    private String a9MediumRectangleUuid;

    public String getDfpAdUnit() {
        return dfpAdUnit;
    }

    public String getGeminiAdUnitAndroid() {
        return geminiAdUnitAndroid;
    }

    public Map<String, String> getAdPlacements() {
        return adPlacements;
    }

    public String getA9BannerUuid() {
        return a9BannerUuid;
    }

    public String getA9MediumRectangleUuid() {
        return a9MediumRectangleUuid;
    }
}
