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
     * i is the first page, i2 the page size, i3 the offset added to every request, and i4 goes to
     * the superclass.
     */
    DeepLinkMoreSyncTask(int i, String str, String str2, int i2, int i3, int i4) {
        // The tag names the path and page size only. Site name and offset are left out.
        super(i, String.format(Locale.US, "DeepLinkMoreSyncTask:%s(%d)", new Object[]{str2, Integer.valueOf(i2)}), i4);
        this.siteName = str;
        this.path = str2;
        this.pageSize = i2;
        this.initialOffset = i3;
    }

    @Override
    protected Observable<List<FacadeTeaser>> createPageRequest(Retrofit retrofit, int i) {
        // The item offset is page times page size plus the initial offset. Page 2 with size 18 and
        // offset 3 starts at item 39.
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
            if (!(teaser.getTitle() == null || teaser.getTitle().isEmpty())) {
                arrayList.add(new FacadeTeaser(teaser));
            }
        }
        return arrayList;
    }
}
