/*
 * Runs a search through SearchApi and turns the response into FacadeTeaser wrappers, dropping
 * results without a title. As a SyncTask, its latest list is kept for subscribers. The tag names
 * property, query, limit and offset, so each page of each search has its own tag.
 */
package net.telvanor.news.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;

import net.telvanor.news.api.SearchApi;
import net.telvanor.news.api.model.DataResponse;
import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.Teaser;

import retrofit2.Retrofit;

/**
 * Stories matching a search: GET /search/{property}?find=&limit=&offset=.
 */
public class SearchSyncTask extends SyncTask<List<FacadeTeaser>> {
    private final String property;
    private final String query;
    private final int limit;
    private final int offset;

    SearchSyncTask(String property, String query, int limit, int offset) {
        // Locale.US keeps %d as ASCII digits, so the same request gives the same tag on every
        // device.
        super(String.format(Locale.US, "SearchSyncTask:%s:%s(%d,%d)", property, query, limit, offset), 0);
        this.property = property;
        this.query = query;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected Observable<List<FacadeTeaser>> fetch(Retrofit retrofit) {
        return retrofit.create(SearchApi.class).getSearchResults(property, query, limit, offset)
                .map(SearchSyncTask::toFacadeTeasers);
    }

    // Keeps only teasers that have a title
    private static List<FacadeTeaser> toFacadeTeasers(DataResponse<Teaser> response) {
        List<FacadeTeaser> teasers = new ArrayList<>();
        // For example, results titled "A", "" and null give one teaser; an empty response gives an
        // empty list rather than an error.
        for (Teaser teaser : response.data) {
            if (teaser.getTitle() != null && !teaser.getTitle().isEmpty()) {
                teasers.add(new FacadeTeaser(teaser));
            }
        }
        return teasers;
    }
}
