package net.telvanor.news.api.model;

/**
 * A row of a teaser list: 0 small teaser, 1 large teaser, 2 header, 3 and up ads.
 */
public interface FacadeTeaserListItemType {
    int getListItemType();
}
