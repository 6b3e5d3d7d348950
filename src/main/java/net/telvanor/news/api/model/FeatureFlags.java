/*
 * Five boolean switches of a station property, filled either from JSON or through the constructor,
 * and fixed after creation. propertyName stays null until setPropertyName is called, because the
 * transient modifier keeps JSON readers from filling it.
 */
package net.telvanor.news.api.model;

/**
 * Feature switches of a property. propertyName is the local key, not part of the JSON.
 */
public class FeatureFlags {
    private transient String propertyName;
    private boolean newsfeedLivestream;
    private boolean nativeDfp;
    private boolean gaDemographics;
    private boolean chimeIn;
    private boolean newWatchExperience;

    /**
     * The constructor leaves propertyName null, so it has to be set separately before the flags
     * can be tied to a property.
     */
    public FeatureFlags(boolean newsfeedLivestream, boolean nativeDfp, boolean gaDemographics,
                        boolean chimeIn, boolean newWatchExperience) {
        this.newsfeedLivestream = newsfeedLivestream;
        this.nativeDfp = nativeDfp;
        this.gaDemographics = gaDemographics;
        this.chimeIn = chimeIn;
        this.newWatchExperience = newWatchExperience;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public boolean getNewsfeedLivestream() {
        return newsfeedLivestream;
    }

    public boolean getNativeDfp() {
        return nativeDfp;
    }

    public boolean getGaDemographics() {
        return gaDemographics;
    }

    public boolean getChimeIn() {
        return chimeIn;
    }

    public boolean getNewWatchExperience() {
        return newWatchExperience;
    }

    /**
     * toString lists the five switches but leaves out propertyName, so the flags of two properties
     * with the same switches print alike.
     */
    @Override
    public String toString() {
        return "FeatureFlags(newsfeedLivestream=" + newsfeedLivestream + ", nativeDfp=" + nativeDfp
                + ", gaDemographics=" + gaDemographics + ", chimeIn=" + chimeIn
                + ", newWatchExperience=" + newWatchExperience + ")";
    }
}
