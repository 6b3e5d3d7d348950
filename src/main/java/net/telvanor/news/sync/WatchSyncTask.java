/*
 * Pages through a section's watch teasers: the paged base class supplies the page number, and
 * createPageRequest turns it into a teaser count and offset for OldWatchApi, then takes the teaser
 * list out of the response.
 */
package net.telvanor.news.sync;

import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;

import net.telvanor.news.api.OldWatchApi;
import net.telvanor.news.api.model.OldWatchResponse;
import net.telvanor.news.api.model.OldWatchTeaser;

import retrofit2.Retrofit;

/**
 * The old Watch tab's video teasers of one section, page by page: GET
 * /watch/{siteSlug}{path}?teaserCount=&offset=.
 */
public class WatchSyncTask extends PagedSyncTask<OldWatchTeaser> {
    private final String siteSlug;
    private final String path;
    private final int pageSize;
    private final int initialOffset;

    WatchSyncTask(int firstPage, String siteSlug, String path, int pageSize, int initialOffset, int period) {
        // The tag names site, path and page size only, so tasks that differ only in first page or
        // starting offset get the same tag.
        super(firstPage, String.format(Locale.US, "WatchSyncTask:%s%s(%d)", siteSlug, path, pageSize), period);
        this.siteSlug = siteSlug;
        this.path = path;
        this.pageSize = pageSize;
        this.initialOffset = initialOffset;
    }

    @Override
    protected Observable<List<OldWatchTeaser>> createPageRequest(Retrofit retrofit, int page) {
        return retrofit.create(OldWatchApi.class)
                .getWatchTeasers(siteSlug, path, pageSize, page * pageSize + initialOffset)
                .map(OldWatchResponse::getTeasers);
    }
}
