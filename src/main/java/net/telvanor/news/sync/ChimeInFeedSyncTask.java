/*
 * Sync task that fetches a chime-in feed from a URL built from the feed name and page size, and
 * emits the first feed of the list the API returns.
 */
package net.telvanor.news.sync;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;

import app.property.UrlUtils;

import net.telvanor.news.api.ChimeInApi;
import net.telvanor.news.api.model.ChimeInFeed;

import retrofit2.Retrofit;

public class ChimeInFeedSyncTask extends SyncTask<ChimeInFeed> {
    private final String feedName;
    private final int pageSize;

    public ChimeInFeedSyncTask(String feedName, int pageSize) {
        // The page size is left out of the tag, so two tasks for one feed name share a tag.
        super(String.format(Locale.US, "ChimeInFeedSyncTask:%1$s", new Object[]{feedName}), 0);
        this.feedName = feedName;
        this.pageSize = pageSize;
    }

    @Override
    protected Observable<ChimeInFeed> fetch(Retrofit retrofit) {
        String url = UrlUtils.buildFeedUrl(this.feedName, this.pageSize);
        return retrofit.create(ChimeInApi.class).getChimeInFeed(url).flatMap(list -> {
            return firstFeed(list);
        });
    }

    // The API answers with a list; only its first entry is used
    private static Observable<ChimeInFeed> firstFeed(List<ChimeInFeed> list) throws Exception {
        // An empty list makes get throw IndexOutOfBoundsException, which flatMap turns into an
        // error on the stream.
        return Observable.just(list.get(0));
    }
}
