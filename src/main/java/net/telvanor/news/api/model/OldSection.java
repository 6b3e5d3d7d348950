/*
 * Describes one Explore menu entry, with the URL, list size and ad units that OldSectionPageModel
 * copies into a section page, and an optional list of nested entries. It implements Serializable,
 * so its nested sections and Ads are written along with it.
 */
package net.telvanor.news.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * An Explore menu entry of the old property. menuType: 0 section page, 1 in-app link, 2 external
 * link, 3 external link opened directly; link is the target of types 1 to 3.
 */
public class OldSection implements Serializable {
    private String title;
    private String url;
    private String link;
    private int menuType;
    private int teaserListSize;
    private String dfpAdUnit;
    private String geminiAdUnitAndroid;
    private Ads ads;
    private List<OldSection> sections;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters exist only for the URL, ad units and ads, so those can be changed after parsing
     * while the title, link, menu type and list size cannot.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public int getMenuType() {
        return menuType;
    }

    public int getTeaserListSize() {
        return teaserListSize;
    }

    public String getDfpAdUnit() {
        return dfpAdUnit;
    }

    public void setDfpAdUnit(String dfpAdUnit) {
        this.dfpAdUnit = dfpAdUnit;
    }

    public String getGeminiAdUnitAndroid() {
        return geminiAdUnitAndroid;
    }

    public void setGeminiAdUnitAndroid(String geminiAdUnitAndroid) {
        this.geminiAdUnitAndroid = geminiAdUnitAndroid;
    }

    public Ads getAds() {
        return ads;
    }

    public void setAds(Ads ads) {
        this.ads = ads;
    }

    public List<OldSection> getSections() {
        return sections;
    }
}
