/*
 * Paged sync task that asks MoreApi for teasers of a site and path, starting at page 0 with period
 * 0, and keeps only titled teasers as FacadeTeasers. The second constructor seeds the task with
 * teasers already loaded. PagedSyncTask then finds a value present and can request later pages at
 * once.
 */
package net.telvanor.news.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.telvanor.news.api.MoreApi;
import net.telvanor.news.api.model.DataResponse;
import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.Teaser;

import retrofit2.Retrofit;

public class MoreTeasersSyncTask extends PagedSyncTask<FacadeTeaser> {
    private final String path;
    private final int pageSize;
    private final String siteName;
    private final int initialOffset;

    MoreTeasersSyncTask(String siteName, String path, int pageSize, int initialOffset) {
        // The tag leaves out site and offset, so tasks that differ only in those share a tag.
        super(0, String.format(Locale.US, "MoreTeasersSyncTask:%s(%d)", path, pageSize), 0);
        this.siteName = siteName;
        this.path = path;
        this.pageSize = pageSize;
        this.initialOffset = initialOffset;
    }

    MoreTeasersSyncTask(String siteName, String path, int pageSize, int initialOffset, List<FacadeTeaser> loaded) {
        // loaded goes to SyncTask as the initial value, so getValue is non-null before the first
        // request.
        super(0, String.format(Locale.US, "MoreTeasersSyncTask:%s(%d)", path, pageSize), 0, loaded);
        this.siteName = siteName;
        this.path = path;
        this.pageSize = pageSize;
        this.initialOffset = initialOffset;
    }

    @Override
    protected Observable<List<FacadeTeaser>> createPageRequest(Retrofit retrofit, int page) {
        // A page starts at page * pageSize + initialOffset. With size 18 and offset 5, page 1
        // starts at item 23.
        return retrofit.create(MoreApi.class).getTeasers(this.siteName, this.path, this.pageSize, (page * this.pageSize) + this.initialOffset).map(dataResponse -> {
            return toFacadeTeasers(dataResponse);
        });
    }

    // Keeps only teasers that have a title
    private static List<FacadeTeaser> toFacadeTeasers(DataResponse dataResponse) throws Exception {
        List<FacadeTeaser> arrayList = new ArrayList<>();
        Iterator it = dataResponse.data.iterator();
        while (it.hasNext()) {
            Teaser teaser = (Teaser) it.next();
            // Untitled teasers are skipped, so a returned page may hold fewer than pageSize items.
            if (!(teaser.getTitle() == null || teaser.getTitle().isEmpty())) {
                arrayList.add(new FacadeTeaser(teaser));
            }
        }
        return arrayList;
    }
}
