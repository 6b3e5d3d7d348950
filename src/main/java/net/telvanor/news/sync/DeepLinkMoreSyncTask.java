/*
 * Paged sync task that asks MoreApi for teasers of a site and path at a computed offset, and keeps
 * the titled ones as FacadeTeasers. The caller picks the first page and the period, which
 * MoreTeasersSyncTask fixes at 0.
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

public class DeepLinkMoreSyncTask extends PagedSyncTask<FacadeTeaser> {
    public static final String TAG4 = WatchSyncTask.class.getSimpleName();
    private final String path;
    private final int pageSize;
    private final String siteName;
    private final int initialOffset;

    /**
     * initialOffset is added to every request, and period goes to the superclass.
     */
    DeepLinkMoreSyncTask(int firstPage, String siteName, String path, int pageSize, int initialOffset, int period) {
        // The tag covers path and page size but not site or offset: path /news with size 18 gives
        // DeepLinkMoreSyncTask:/news(18).
        super(firstPage, String.format(Locale.US, "DeepLinkMoreSyncTask:%s(%d)", path, pageSize), period);
        this.siteName = siteName;
        this.path = path;
        this.pageSize = pageSize;
        this.initialOffset = initialOffset;
    }

    @Override
    protected Observable<List<FacadeTeaser>> createPageRequest(Retrofit retrofit, int page) {
        // The offset is page * pageSize + initialOffset. With firstPage 2, size 10 and offset 3,
        // the first request starts at item 23.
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
            // Dropping untitled teasers can leave a page shorter than the server sent it.
            // PagedSyncTask compares that shorter size against 18 when it decides on the last
            // page.
            if (!(teaser.getTitle() == null || teaser.getTitle().isEmpty())) {
                arrayList.add(new FacadeTeaser(teaser));
            }
        }
        return arrayList;
    }
}
