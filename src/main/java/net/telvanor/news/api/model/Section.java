/*
 * Describes one section of a property, filled by the JSON parser or by the constructor, which
 * takes every field except propertyName. Only propertyName can change after creation; it stays
 * null until setPropertyName is called, because transient keeps the JSON parser from filling it.
 */
package net.telvanor.news.api.model;

/**
 * A section of a property. propertyName is the local key, not part of the JSON.
 */
public class Section {
    private transient String propertyName;
    private int id;
    private String url;
    /**
     * parentId is an Integer and may be null, while id, linkType, layoutType and teaserListSize
     * are primitives that read as 0 when absent from the JSON.
     */
    private Integer parentId;
    private String name;
    private boolean isFeatured;
    private int linkType;
    private int layoutType;
    private int teaserListSize;
    private String dfpAdUnit;
    private String geminiAdUnit;
    private String a9BannerUuid;
    private String a9MediumRectangleUuid;

    /**
     * The twelve parameters follow the field order after propertyName; most neighbouring ones
     * share a type, so their order must match exactly.
     */
    public Section(int id, String url, Integer parentId, String name, boolean isFeatured, int linkType,
                   int layoutType, int teaserListSize, String dfpAdUnit, String geminiAdUnit,
                   String a9BannerUuid, String a9MediumRectangleUuid) {
        this.id = id;
        this.url = url;
        this.parentId = parentId;
        this.name = name;
        this.isFeatured = isFeatured;
        this.linkType = linkType;
        this.layoutType = layoutType;
        this.teaserListSize = teaserListSize;
        this.dfpAdUnit = dfpAdUnit;
        this.geminiAdUnit = geminiAdUnit;
        this.a9BannerUuid = a9BannerUuid;
        this.a9MediumRectangleUuid = a9MediumRectangleUuid;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getTeaserListSize() {
        return teaserListSize;
    }

    public String getDfpAdUnit() {
        return dfpAdUnit;
    }

    public String getGeminiAdUnit() {
        return geminiAdUnit;
    }

    /**
     * The two A9 ids are plain strings stored as given; nothing here checks their format.
     */
    public String getA9BannerUuid() {
        return a9BannerUuid;
    }

    public String getA9MediumRectangleUuid() {
        return a9MediumRectangleUuid;
    }
}
