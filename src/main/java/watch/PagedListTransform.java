/*
 * Stateless function that picks the paged teaser list out of a Listing. WatchViewModel hands the
 * shared INSTANCE to Transformations.switchMap, so the adapter always observes the current
 * section's pages.
 */
package watch;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import androidx.paging.PagedList;
import app.watch.Listing;

import net.telvanor.news.api.model.WatchTeaser;

final class PagedListTransform implements Function<Listing<WatchTeaser>, LiveData<PagedList<WatchTeaser>>> {
    public static final PagedListTransform INSTANCE = new PagedListTransform();

    PagedListTransform() {
    }

    @Override
    public final LiveData<PagedList<WatchTeaser>> apply(Listing<WatchTeaser> l) {
        return l.getPagedList();
    }
}
