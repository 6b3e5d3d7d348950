package net.telvanor.news.api.model;

/**
 * Where an adapter position points: a teaser list, a teaser in it, an ad number and a row type.
 */
public class FacadeTeaserListMapping {
    private final int teaserListPosition;
    private final int teaserPosition;
    private final int adPosition;
    private final int type;

    public FacadeTeaserListMapping(int teaserListPosition, int teaserPosition, int type) {
        this(teaserListPosition, teaserPosition, 0, type);
    }

    public FacadeTeaserListMapping(int teaserListPosition, int teaserPosition, int adPosition, int type) {
        this.teaserListPosition = teaserListPosition;
        this.teaserPosition = teaserPosition;
        this.adPosition = adPosition;
        this.type = type;
    }

    public int getTeaserListPosition() {
        return teaserListPosition;
    }

    public int getTeaserPosition() {
        return teaserPosition;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public int getType() {
        return type;
    }
}
