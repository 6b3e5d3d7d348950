/*
 * Sync task that loads a landing page for a site and path as a list of titled teaser lists. It
 * converts each list to a FacadeTeaserList that keeps only teasers with a title. A single request
 * returns all lists, and teaserListSize is sent with it to the API.
 */
package net.telvanor.news.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.telvanor.news.api.LandingPageApi;
import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.FacadeTeaserList;
import net.telvanor.news.api.model.Teaser;
import net.telvanor.news.api.model.TeaserList;

import retrofit2.Retrofit;

public class LandingPageSyncTask extends SyncTask<List<FacadeTeaserList>> {
    private String path;
    private int teaserListSize;
    private String siteSlug;

    public LandingPageSyncTask(String siteSlug, String path, int teaserListSize) {
        // The path is appended to the site slug with no separator, and teaserListSize is not part
        // of the tag.
        super(String.format(Locale.US, "LandingPageSyncTask:%1$s%2$s", new Object[]{siteSlug, path}), 0);
        this.path = path;
        this.teaserListSize = teaserListSize;
        this.siteSlug = siteSlug;
    }

    @Override
    protected Observable<List<FacadeTeaserList>> fetch(Retrofit retrofit) {
        // The map step runs once for each emitted response and keeps the lists in the server's
        // order.
        return retrofit.create(LandingPageApi.class).getLandingPage(this.siteSlug, this.path, this.teaserListSize).map(list -> {
            return toFacadeTeaserLists(list);
        });
    }

    // Converts each teaser list, dropping teasers without a title
    private static List<FacadeTeaserList> toFacadeTeaserLists(List list) throws Exception {
        List<FacadeTeaserList> arrayList = new ArrayList<>();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TeaserList teaserList = (TeaserList) it.next();
            // The list title is copied even when every teaser is later filtered out. Such a list
            // is still added, empty.
            FacadeTeaserList facadeTeaserList = new FacadeTeaserList(teaserList.getTitle());
            for (Teaser teaser : teaserList.getTeasers()) {
                if (!(teaser.getTitle() == null || teaser.getTitle().isEmpty())) {
                    facadeTeaserList.addTeaser(new FacadeTeaser(teaser));
                }
            }
            // Added after its teasers are filtered, so the output has exactly as many lists as the
            // response.
            arrayList.add(facadeTeaserList);
        }
        return arrayList;
    }
}
