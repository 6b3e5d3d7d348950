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

    /**
     * Always pages from page 0, so the first request starts at initialOffset.
     */
    MoreTeasersSyncTask(String str, String str2, int i, int i2) {
        super(0, String.format(Locale.US, "MoreTeasersSyncTask:%s(%d)", new Object[]{str2, Integer.valueOf(i)}), 0);
        this.siteName = str;
        this.path = str2;
        this.pageSize = i;
        this.initialOffset = i2;
    }

    /**
     * Same as above, but the given list is handed to the superclass as the starting value.
     */
    MoreTeasersSyncTask(String str, String str2, int i, int i2, List<FacadeTeaser> list) {
        super(0, String.format(Locale.US, "MoreTeasersSyncTask:%s(%d)", new Object[]{str2, Integer.valueOf(i)}), 0, list);
        this.siteName = str;
        this.path = str2;
        this.pageSize = i;
        this.initialOffset = i2;
    }

    @Override
    protected Observable<List<FacadeTeaser>> createPageRequest(Retrofit retrofit, int i) {
        // Page i starts at i * pageSize + initialOffset. With size 18 and offset 5, page 1 starts
        // at item 23.
        return retrofit.create(MoreApi.class).getTeasers(this.siteName, this.path, this.pageSize, (i * this.pageSize) + this.initialOffset).map(dataResponse -> {
            return toFacadeTeasers(dataResponse);
        });
    }

    // Keeps only teasers that have a title
    private static List<FacadeTeaser> toFacadeTeasers(DataResponse dataResponse) throws Exception {
        List<FacadeTeaser> arrayList = new ArrayList<>();
        Iterator it = dataResponse.data.iterator();
        while (it.hasNext()) {
            Teaser teaser = (Teaser) it.next();
            // Dropping untitled teasers means a page can hold fewer items than pageSize.
            if (!(teaser.getTitle() == null || teaser.getTitle().isEmpty())) {
                arrayList.add(new FacadeTeaser(teaser));
            }
        }
        return arrayList;
    }
}
