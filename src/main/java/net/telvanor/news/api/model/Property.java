/*
 * Holds the settings of a station property, filled by the JSON parser or the long constructor,
 * plus two transient fields for local bookkeeping. The constructor takes only the scalar settings:
 * sections, watchSections and featureFlags are never set by it and have no setters, so they are
 * non-null only on an instance built by deserialization. Getters return the stored lists and
 * objects themselves, not copies, so changes made through them reach this instance.
 */
package net.telvanor.news.api.model;

import java.util.Date;
import java.util.List;

/**
 * A station property as /property/{name} serves it. propertyName and updatedDate are set
 * locally when it is stored; sections, watchSections and featureFlags go to their own tables.
 */
public class Property {
    /**
     * transient keeps propertyName and updatedDate out of JSON reading and writing, so both are
     * null until their setters fill them.
     */
    private transient String propertyName;
    private transient Date updatedDate;
    private String siteSlug;
    private String domain;
    private String zip;
    /**
     * Latitude and longitude are primitive doubles, so an absent value reads as 0.0, which cannot
     * be told apart from a real zero coordinate.
     */
    private double latitude;
    private double longitude;
    private String stationId;
    private String liveVideoPlaceholderImageUrl;
    private String liveNewsUrl;
    private String liveEventUrl;
    private String liveNewsDfpAdUnit;
    private String liveEventDfpAdUnit;
    private String weatherDfpAdUnit;
    private String watchDfpAdUnit;
    private String searchDfpAdUnit;
    private String watchSection;
    /**
     * The four boolean switches read as false when they are missing from the JSON.
     */
    private boolean newsfeedLivestreamEnabled;
    private boolean nativeDfpEnabled;
    private boolean chimeInEnabled;
    private boolean demographicsEnabled;
    private String chimeInUrl;
    private String chimeInTitle;
    private String chimeInImageUrl;
    /**
     * chimeInPosition is an Integer, unlike the other numbers, so a missing position stays null
     * rather than turning into 0; callers unboxing it must check for null first.
     */
    private Integer chimeInPosition;
    private String trafficContentUrl;
    private String weatherContentUrl;
    private String weatherRadarContentUrl;
    private List<Section> sections;
    private List<WatchSection> watchSections;
    private FeatureFlags featureFlags;

    /**
     * The constructor takes the 26 scalar settings in field order, from siteSlug to
     * weatherRadarContentUrl; many neighbouring parameters are Strings or booleans, so the
     * argument order has to match the field list exactly.
     */
    public Property(String siteSlug, String domain, String zip, double latitude, double longitude, String stationId, String liveVideoPlaceholderImageUrl, String liveNewsUrl, String liveEventUrl, String liveNewsDfpAdUnit, String liveEventDfpAdUnit, String weatherDfpAdUnit, String watchDfpAdUnit, String searchDfpAdUnit, String watchSection, boolean newsfeedLivestreamEnabled, boolean nativeDfpEnabled, boolean chimeInEnabled, boolean demographicsEnabled, String chimeInUrl, String chimeInTitle, String chimeInImageUrl, Integer chimeInPosition, String trafficContentUrl, String weatherContentUrl, String weatherRadarContentUrl) {
        this.siteSlug = siteSlug;
        this.domain = domain;
        this.zip = zip;
        this.latitude = latitude;
        this.longitude = longitude;
        this.stationId = stationId;
        this.liveVideoPlaceholderImageUrl = liveVideoPlaceholderImageUrl;
        this.liveNewsUrl = liveNewsUrl;
        this.liveEventUrl = liveEventUrl;
        this.liveNewsDfpAdUnit = liveNewsDfpAdUnit;
        this.liveEventDfpAdUnit = liveEventDfpAdUnit;
        this.weatherDfpAdUnit = weatherDfpAdUnit;
        this.watchDfpAdUnit = watchDfpAdUnit;
        this.searchDfpAdUnit = searchDfpAdUnit;
        this.watchSection = watchSection;
        this.newsfeedLivestreamEnabled = newsfeedLivestreamEnabled;
        this.nativeDfpEnabled = nativeDfpEnabled;
        this.chimeInEnabled = chimeInEnabled;
        this.demographicsEnabled = demographicsEnabled;
        this.chimeInUrl = chimeInUrl;
        this.chimeInTitle = chimeInTitle;
        this.chimeInImageUrl = chimeInImageUrl;
        this.chimeInPosition = chimeInPosition;
        this.trafficContentUrl = trafficContentUrl;
        this.weatherContentUrl = weatherContentUrl;
        this.weatherRadarContentUrl = weatherRadarContentUrl;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Sets the key under which this property is stored; the key is never serialized.
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    /**
     * updatedDate is set only here; it has no counterpart in the JSON, so a freshly parsed
     * Property has a null date.
     */
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getSiteSlug() {
        return siteSlug;
    }

    public String getDomain() {
        return domain;
    }

    public String getZip() {
        return zip;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStationId() {
        return stationId;
    }

    public String getLiveVideoPlaceholderImageUrl() {
        return liveVideoPlaceholderImageUrl;
    }

    public String getLiveNewsUrl() {
        return liveNewsUrl;
    }

    public String getLiveEventUrl() {
        return liveEventUrl;
    }

    public String getLiveNewsDfpAdUnit() {
        return liveNewsDfpAdUnit;
    }

    public String getLiveEventDfpAdUnit() {
        return liveEventDfpAdUnit;
    }

    public String getWeatherDfpAdUnit() {
        return weatherDfpAdUnit;
    }

    public String getWatchDfpAdUnit() {
        return watchDfpAdUnit;
    }

    public String getSearchDfpAdUnit() {
        return searchDfpAdUnit;
    }

    public String getWatchSection() {
        return watchSection;
    }

    public boolean getNewsfeedLivestreamEnabled() {
        return newsfeedLivestreamEnabled;
    }

    public boolean getNativeDfpEnabled() {
        return nativeDfpEnabled;
    }

    public boolean getChimeInEnabled() {
        return chimeInEnabled;
    }

    public boolean getDemographicsEnabled() {
        return demographicsEnabled;
    }

    public String getChimeInUrl() {
        return chimeInUrl;
    }

    public String getChimeInTitle() {
        return chimeInTitle;
    }

    public String getChimeInImageUrl() {
        return chimeInImageUrl;
    }

    public Integer getChimeInPosition() {
        return chimeInPosition;
    }

    public String getTrafficContentUrl() {
        return trafficContentUrl;
    }

    public String getWeatherContentUrl() {
        return weatherContentUrl;
    }

    public String getWeatherRadarContentUrl() {
        return weatherRadarContentUrl;
    }

    /**
     * Sections come back exactly as parsed, and are null when the response had none; the same
     * holds for watchSections and featureFlags.
     */
    public List<Section> getSections() {
        return sections;
    }

    public List<WatchSection> getWatchSections() {
        return watchSections;
    }

    /**
     * FeatureFlags parsed from this property have a null propertyName until setPropertyName is
     * called on them.
     */
    public FeatureFlags getFeatureFlags() {
        return featureFlags;
    }
}
