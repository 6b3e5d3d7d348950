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
    private String mSection;
    private int mSyncId;
    private String mSyncURL;

    public LandingPageSyncTask(String str, String str2, int i) {
        // The section is appended to the URL with no separator, and mSyncId is not part of the
        // tag.
        super(String.format(Locale.US, "LandingPageSyncTask:%1$s%2$s", new Object[]{str, str2}), 0);
        this.mSection = str2;
        this.mSyncId = i;
        this.mSyncURL = str;
    }

    @Override
    protected Observable<List<FacadeTeaserList>> fetch(Retrofit retrofit) {
        return retrofit.create(LandingPageApi.class).getLandingPage(this.mSyncURL, this.mSection, this.mSyncId).map(list -> {
            return toFacadeTeaserLists(list);
        });
    }

    // Converts each teaser list, dropping teasers without a title
    private static List<FacadeTeaserList> toFacadeTeaserLists(List list) throws Exception {
        // List order is kept. A list whose teasers all lack a title is still added, empty, under
        // its title.
        List<FacadeTeaserList> arrayList = new ArrayList<>();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TeaserList teaserList = (TeaserList) it.next();
            FacadeTeaserList facadeTeaserList = new FacadeTeaserList(teaserList.getTitle());
            for (Teaser teaser : teaserList.getTeasers()) {
                // Null and empty titles both count as missing.
                if (!(teaser.getTitle() == null || teaser.getTitle().isEmpty())) {
                    facadeTeaserList.addTeaser(new FacadeTeaser(teaser));
                }
            }
            arrayList.add(facadeTeaserList);
        }
        return arrayList;
    }
}
