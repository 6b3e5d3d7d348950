package net.telvanor.news.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named list of teasers of a landing page.
 */
public class FacadeTeaserList implements Serializable {
    private final String name;
    private final List<FacadeTeaser> teasers = new ArrayList<>();

    public FacadeTeaserList(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<FacadeTeaser> getTeasers() {
        return teasers;
    }

    /** Null when there is no teaser at that index. */
    public FacadeTeaser getTeaser(int index) {
        return index >= 0 && index < teasers.size() ? teasers.get(index) : null;
    }

    public void addTeaser(FacadeTeaser teaser) {
        teasers.add(teaser);
    }

    public void addTeaser(int index, FacadeTeaser teaser) {
        teasers.add(index, teaser);
    }

    public void removeTeaser(int index) {
        teasers.remove(index);
    }
}
