/*
 * Wraps one section page model and turns it into reactive sources for the section's teaser lists
 * and for its paged extra teasers. The constructor subscribes to the site slug through the
 * property manager. Each slug value delivered to that listener is stored and starts both network
 * fetches, whose results are pushed into two BehaviorSubjects. A caller asking for a source before
 * any slug is known gets the matching subject and so receives the slug-driven result; once a slug
 * is stored, callers get a fresh network observable instead. Teaser data lives in the model, and
 * the most recently appended page is also held separately for the screen to consume.
 */
package net.telvanor.news.explore;

import app.auth.RemoteConfigRepository;
import app.property.AdUtils;
import app.property.PropertyManager;
import app.property.SearchComponent;
import app.property.UrlUtils;
import app.viewmodel.ComponentInjector;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.FacadeTeaserList;
import net.telvanor.news.api.model.OldSectionPageModel;
import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.LandingPageSyncTask;
import net.telvanor.news.sync.MoreTeasersSyncTask;
import net.telvanor.news.sync.SyncTaskManager;

/**
 * Holds a section model and produces sources for its teaser lists and for paged more teasers.
 * Network sources need the site slug kept in siteSlug.
 */
public class ExploreFeedLoader
{
    /**
     * These dependencies are assigned by component.inject through ExploreFeedLoaderInjector, not
     * by the constructor, so they stay null until inject has run.
     */
    SyncTaskManager syncTaskManager;
    SearchComponent searchComponent;
    RemoteConfigRepository remoteConfigRepository;
    /**
     * Builds both the landing-page and the more-teasers sync tasks, each from the current
     * siteSlug.
     */
    EndpointSyncRunner syncFactory;

    private OldSectionPageModel model;
    /**
     * Holds only the page most recently passed to appendMoreTeasers, unlike the model's
     * accumulated list; it starts as an empty list so getLoadedMoreTeasers never returns null
     * before the first page.
     */
    private List<FacadeTeaser> moreTeasers;
    private final PropertyManager propertyManager;
    /**
     * Current more-teasers task: startTeaserSync replaces it, and refreshTeasers keeps it but
     * resets its paging.
     */
    private MoreTeasersSyncTask sync;

    private io.reactivex.Scheduler scheduler;
    /**
     * A BehaviorSubject replays its latest value to late subscribers, so a screen that subscribed
     * before the slug arrived still gets the first fetch result.
     */
    private io.reactivex.subjects.BehaviorSubject<List<FacadeTeaserList>> teaserListSubject = io.reactivex.subjects.BehaviorSubject.create();
    private io.reactivex.subjects.BehaviorSubject<List<FacadeTeaser>> moreTeasersSubject = io.reactivex.subjects.BehaviorSubject.create();

    /**
     * Null until the first slug arrives; the public source getters check it to choose between a
     * live fetch and the cached subject.
     */
    private String siteSlug;
    private boolean awaitingSiteSlug;

    private static final String TAG = ExploreFeedLoader.class.getSimpleName();


    public ExploreFeedLoader(ComponentInjector component,
        io.reactivex.Scheduler scheduler,
        OldSectionPageModel model,
        PropertyManager propertyManager)
    {
        // Injection comes first because the slug subscription below may call setSiteSlug, which
        // uses syncFactory.
        component.inject(this);

        this.scheduler = scheduler;
        this.model = model;
        this.moreTeasers = new ArrayList<>();
        this.propertyManager = propertyManager;

        // Every slug value is stored in siteSlug and starts both fetches.
        propertyManager.subscribeSiteSlug(createSiteSlugListener());
    }


    private io.reactivex.functions.Consumer<String> createSiteSlugListener()
    {
        return slug -> setSiteSlug(slug);
    }


    /**
     * Each new slug overwrites the previous one and starts both fetches again, so a slug change
     * pushes fresh results through the subjects.
     */
    private void setSiteSlug(String slug) throws Exception
    {
        siteSlug = slug;
        subscribeToFeeds();
    }


    private void onTeaserListsLoaded(List<FacadeTeaserList> teaserLists) throws Exception
    {
        teaserListSubject.onNext(teaserLists);
    }


    public Observable<List<FacadeTeaserList>> getTeaserListsSource()
    {
        // Without a slug, the caller gets the subject, which emits once a slug arrives.
        if (siteSlug != null)
        {
            return fetchTeaserLists();
        }
        else
        {
            awaitingSiteSlug = true;
            return cachedTeaserLists();
        }
    }


    private Observable<List<FacadeTeaserList>> cachedTeaserLists()
    {
        return teaserListSubject;
    }


    /**
     * Builds a new landing-page task on every call from the slug, the model path and the
     * teaser-list size. The task runs only when someone subscribes, and subscribeOn moves that
     * subscription, and with it the task start, onto the given scheduler.
     */
    private Observable<List<FacadeTeaserList>> fetchTeaserLists()
    {
        LandingPageSyncTask sync = syncFactory.createLandingPageSync(siteSlug, model.getPath(), model.getTeaserListSize());

        return sync.getObservable()
            .doOnSubscribe(disposable -> runTeaserListSync(sync, disposable))
            .subscribeOn(scheduler);
    }


    /**
     * The disposable is not used; the task is simply handed to syncTaskManager to run.
     */
    private void runTeaserListSync(LandingPageSyncTask sync, io.reactivex.disposables.Disposable disposable) throws Exception
    {
        syncTaskManager.run(sync);
    }


    public Observable<List<FacadeTeaser>> getMoreTeasersSource()
    {
        if (siteSlug != null)
        {
            return fetchMoreTeasers();
        }
        else
        {
            awaitingSiteSlug = true;
            return cachedMoreTeasers();
        }
    }


    private io.reactivex.subjects.BehaviorSubject<List<FacadeTeaser>> cachedMoreTeasers()
    {
        return moreTeasersSubject;
    }


    /**
     * Replaces the sync field with a new task before capturing it, so each call starts a fresh
     * more-teasers task. The local copy keeps the subscribe callback bound to this task even if
     * sync is replaced later.
     */
    private Observable<List<FacadeTeaser>> fetchMoreTeasers()
    {
        startTeaserSync();
        MoreTeasersSyncTask task = sync;

        return task.getObservable()
            .doOnSubscribe(disposable -> runMoreTeasersSync(task))
            .subscribeOn(scheduler);
    }


    private void runMoreTeasersSync(MoreTeasersSyncTask task) throws Exception
    {
        syncTaskManager.run(task);
    }


    private void onMoreTeasersLoaded(List<FacadeTeaser> teasers) throws Exception
    {
        moreTeasersSubject.onNext(teasers);
    }


    /**
     * Both fetches run on every slug. An error is forwarded to the matching subject, and in RxJava
     * a subject that has received onError drops any later onNext values.
     */
    private void subscribeToFeeds()
    {
        fetchTeaserLists().subscribe(teaserLists -> onTeaserListsLoaded(teaserLists), teaserListSubject::onError);
        fetchMoreTeasers().subscribe(teasers -> onMoreTeasersLoaded(teasers), moreTeasersSubject::onError);
    }


    /**
     * Builds the task from the slug, the full URL made of domain plus path, the fixed value 18 and
     * the model's total teaser count. It uses whatever siteSlug holds at that moment, including
     * null.
     */
    public void startTeaserSync()
    {
        sync = syncFactory.createMoreTeasersSync(siteSlug,
            model.getDomain() + model.getPath(),
            18,
            getTotalTeaserCount());
    }


    /**
     * Creates a task if none exists, otherwise resets the existing one's paging. In both cases the
     * model's teasers are cleared, so the next load starts from an empty model.
     */
    public void refreshTeasers()
    {
        if (sync == null)
        {
            startTeaserSync();
        }
        else
        {
            sync.resetPaging();
        }

        model.clearTeasers();
    }


    public boolean hasTeaserLists()
    {
        return model.hasTeaserLists();
    }


    public String getDfpAdUnitId()
    {
        return AdUtils.formatAdUnit(model.getDfpAdUnit());
    }


    public String getGeminiAdUnit()
    {
        return model.getGeminiAdUnit();
    }


    public void setTeaserLists(List<FacadeTeaserList> teaserLists)
    {
        model.setTeaserLists(teaserLists);
    }


    public String getTitle()
    {
        return model.getTitle();
    }


    public OldSectionPageModel getModel()
    {
        return model;
    }


    public List<FacadeTeaserList> getTeaserLists()
    {
        return model.getTeaserLists();
    }


    public List<FacadeTeaser> getMoreTeasers()
    {
        return model.getMoreTeasers();
    }


    /**
     * The model accumulates every page, while moreTeasers is repointed at this exact list object,
     * so clearLoadedMoreTeasers later empties the caller's list itself.
     */
    public void appendMoreTeasers(List<FacadeTeaser> teasers)
    {
        model.appendMoreTeasers(teasers);
        moreTeasers = teasers;
    }


    public List<FacadeTeaser> getLoadedMoreTeasers()
    {
        return moreTeasers;
    }


    public void clearLoadedMoreTeasers()
    {
        moreTeasers.clear();
    }


    public int getTotalTeaserCount()
    {
        return model.getTotalNumberOfTeasers();
    }


    /**
     * Returns null when remote config disables category ids, so callers must accept a missing id.
     */
    public String getCategoryId()
    {
        if (remoteConfigRepository.isCategoryIdEnabled())
        {
            return UrlUtils.toCategoryId(model.getPath());
        }

        return null;
    }


    /**
     * Picks one of two ad view type codes by the native DFP flag: 8 when it is on, 4 when it is
     * off.
     */
    public int getAdViewType()
    {
        return propertyManager.isNativeDfpEnabled() ? 8 : 4;
    }


    /**
     * Flattens every teaser list in order, then appends the extra teasers, and seeds a new task
     * with that list; the task uses the same URL and sizing as startTeaserSync but does not
     * replace the sync field. For example, lists of 3 and 4 teasers plus 5 extra teasers give a
     * seeded list of 12.
     */
    public MoreTeasersSyncTask buildSyncWithTeasers()
    {
        List<FacadeTeaser> teasers = new ArrayList<>();
        for (FacadeTeaserList teaserList : getTeaserLists())
        {
            teasers.addAll(teaserList.getTeasers());
        }
        teasers.addAll(getMoreTeasers());

        return syncFactory.createMoreTeasersSync(siteSlug,
            model.getDomain() + model.getPath(),
            18,
            getTotalTeaserCount(),
            teasers);
    }
}
