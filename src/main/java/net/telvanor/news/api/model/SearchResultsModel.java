/*
 * Wraps a search's teasers for parcelling as JSON. The no-argument constructor starts with an
 * empty list, and a list passed in is kept as given, so the caller and this model share it.
 */
package net.telvanor.news.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The teasers a search found.
 */
public class SearchResultsModel extends ParcelableModel {
    public static final SerialCreator<SearchResultsModel> CREATOR = new SerialCreator<>(SearchResultsModel.class);

    private final List<FacadeTeaser> teasers;

    public SearchResultsModel() {
        this(new ArrayList<>());
    }

    public SearchResultsModel(List<FacadeTeaser> teasers) {
        this.teasers = teasers;
    }

    public List<FacadeTeaser> getTeasers() {
        return teasers;
    }
}
