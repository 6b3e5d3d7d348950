package net.telvanor.news.api.model;

/**
 * An ad row of a teaser list; its type is the list item type and position the running ad number.
 */
public class Ad implements FacadeTeaserListItemType {
    private final int type;
    private final int position;

    public Ad(int type) {
        this(type, 0);
    }

    public Ad(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getListItemType() {
        return type;
    }
}
