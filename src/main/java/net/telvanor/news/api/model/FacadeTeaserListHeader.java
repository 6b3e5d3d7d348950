/*
 * A list row that carries only a name and always reports row type 2, which keeps it apart from the
 * teaser rows 0 and 1.
 */
package net.telvanor.news.api.model;

/**
 * The header row above a teaser list.
 */
public class FacadeTeaserListHeader implements FacadeTeaserListItemType {
    private final String name;

    public FacadeTeaserListHeader(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getListItemType() {
        return 2;
    }
}
