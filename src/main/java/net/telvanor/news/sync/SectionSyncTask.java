package net.telvanor.news.sync;

import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;

import net.telvanor.news.api.model.FacadeTeaser;

import retrofit2.Retrofit;

/**
 * A section's teasers that are already loaded (a newsfeed teaser list), served as a task so the
 * story screen can take its next stories from it.
 */
public class SectionSyncTask extends SyncTask<List<FacadeTeaser>> {
    private final List<FacadeTeaser> teasers;

    SectionSyncTask(List<FacadeTeaser> teasers, int pageSize, int page) {
        super(String.format(Locale.US, "SectionSyncTask:%d(%d)", page, pageSize), 0, teasers);
        this.teasers = teasers;
    }

    @Override
    protected Observable<List<FacadeTeaser>> fetch(Retrofit retrofit) {
        return Observable.just(teasers);
    }
}
