/*
 * Shows one news story in a StoryDetailsFragment with a footer that points to the next story,
 * which is searched for in a teaser list the launcher supplies or in the local news section. A
 * static starter fills the Intent and, for teaser sources, a static field. onCreate then does one
 * of three things: it fetches the story by uuid when storyType is -1 and loads section teasers
 * afterwards, it looks up the next teaser before showing the fragment, or it shows the fragment at
 * once. Fetches and lookups run on io threads and report on the main thread, where they update
 * viewModel, story and footerViewModel, which showFragment reads. storyService and contentSyncer
 * must be set through StoryDetailsActivityInjector before a fetch starts.
 */
package net.telvanor.news.story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import ads.AdManager;

import com.rensara.android.kgbt.R;

import app.databinding.ActivityStoryDetailsBinding;
import io.reactivex.disposables.Disposable;
import errors.StoryErrorListener;
import logging.Logger;
import io.reactivex.observers.DisposableObserver;
import app.property.PropertyManager;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import net.telvanor.news.activity.FragmentInjectingActivity;
import net.telvanor.news.api.model.Ads;
import net.telvanor.news.api.model.FacadeStory;
import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.OldSection;
import net.telvanor.news.sync.DeepLinkMoreSyncTask;
import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.PagedSyncTask;
import net.telvanor.news.sync.StoryDetailsSyncTask;
import net.telvanor.news.sync.SyncTask;
import net.telvanor.news.sync.SyncTaskManager;

/**
 * Acts as the listener for the fragment's next-story clicks, so a click on the footer arrives in
 * onNextStoryClicked and starts a new teaser lookup here.
 */
public class StoryDetailsActivity extends FragmentInjectingActivity implements
        StoryErrorListener,
        StoryDetailsFragment.NextStoryClickListener {
    public static final String TAG = StoryDetailsActivity.class.getSimpleName();

    /**
     * Static so the source given to a starter reaches the new activity instance, since the Intent
     * carries only the view model, ad unit and ads. loadSectionTeasers also replaces it, and
     * onDestroy clears it when finishing.
     */
    private static PagedSyncTask<FacadeTeaser> teaserSource;
    /**
     * Searched only when teaserSource is null, because loadNextTeaser checks the paged source
     * first.
     */
    private static SyncTask<List<FacadeTeaser>> teaserListSource;

    /**
     * Package-private so StoryDetailsActivityInjector can assign them; loadStory and
     * loadSectionTeasers dereference both.
     */
    EndpointSyncRunner storyService;
    SyncTaskManager contentSyncer;

    private StoryTeaserViewModel viewModel;
    private StoryTeaserDecoratedFooterViewModel footerViewModel;
    /**
     * Stays null until handleStory stores a fetched story; reloadStory and onNextStoryClicked set
     * it back to null.
     */
    private FacadeStory story;

    private String dfpAdUnit;
    private Ads ads;

    private DisposableObserver teaserSubscription;

    private DisposableObserver<FacadeStory> storySubscription;

    /**
     * True while the screen waits for a story fetched by uuid. While it is true, showFragment
     * builds a footer without a teaser from its view type instead of using footerViewModel. The
     * first valid teaser clears it and binds its footer into the current fragment.
     */
    private boolean storyLoadPending;
    /**
     * Decides both how showFragment adds the fragment and what a teaser error does: before the
     * first fragment it shows one, after it only rebinds the footer.
     */
    private boolean firstDisplay;

    /**
     * Sets the static source before starting the activity, so the new instance's onCreate sees it;
     * the extra keys must match the ones onCreate reads.
     */
    public static void startWithTeaserSource(Context context,
                                             StoryTeaserViewModel viewModel,
                                             String dfpAdUnit,
                                             PagedSyncTask<FacadeTeaser> teaserSource,
                                             Ads ads) {
        StoryDetailsActivity.teaserSource = teaserSource;
        Intent intent = new Intent(context, StoryDetailsActivity.class);
        intent.putExtra("view_model", viewModel);
        intent.putExtra("extra_dfp_ad_unit", dfpAdUnit);
        intent.putExtra("ads", ads);

        context.startActivity(intent);
    }

    public static void startWithTeaserListSource(Context context,
                                                 StoryTeaserViewModel viewModel,
                                                 String dfpAdUnit,
                                                 SyncTask<List<FacadeTeaser>> teaserListSource,
                                                 Ads ads) {
        StoryDetailsActivity.teaserListSource = teaserListSource;
        Intent intent = new Intent(context, StoryDetailsActivity.class);
        intent.putExtra("view_model", viewModel);
        intent.putExtra("extra_dfp_ad_unit", dfpAdUnit);
        intent.putExtra("ads", ads);

        context.startActivity(intent);
    }

    /**
     * The view model built here has storyType -1, so onCreate fetches the story instead of looking
     * for a teaser.
     */
    public static void startWithStoryUuid(Context context,
                                          String uuid,
                                          Map<String, String> queryParams,
                                          String dfpAdUnit,
                                          Ads ads) {
        Intent intent = new Intent(context, StoryDetailsActivity.class);
        intent.putExtra("view_model", new StoryTeaserViewModel(uuid, queryParams));
        intent.putExtra("extra_dfp_ad_unit", dfpAdUnit);
        intent.putExtra("ads", ads);

        context.startActivity(intent);
    }

    public StoryDetailsActivity() {
        super();
        firstDisplay = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStoryDetailsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_story_details);

        // On recreation the saved state replaces the Intent and also restores the footer, which
        // the Intent never carries.
        if (savedInstanceState != null) {
            viewModel = savedInstanceState.getParcelable("view_model");
            dfpAdUnit = savedInstanceState.getString("extra_dfp_ad_unit");
            footerViewModel = savedInstanceState.getParcelable("decorated_next_teaser_view_model");
            ads = savedInstanceState.getParcelable("ads");
        } else {
            viewModel = getIntent().getParcelableExtra("view_model");
            dfpAdUnit = getIntent().getStringExtra("extra_dfp_ad_unit");
            ads = getIntent().getParcelableExtra("ads");
        }

        AdManager.getInstance().attach(this);

        // Worked cases: a uuid-only view model (type -1) is fetched even after recreation; a fresh
        // start with either source waits for the teaser lookup, whose completion shows the
        // fragment; recreation or no source shows the fragment at once with view type 1.
        if (viewModel.getStoryType() == -1) {
            storyLoadPending = true;

            loadStory();
        } else if (savedInstanceState == null && (teaserSource != null || teaserListSource != null)) {
            loadNextTeaser();
        } else {
            showFragment(1);
        }

        contentContainerReady = true;
        contentContainer = binding.storyDetailsContainer;
    }

    @Override
    protected void reloadStory(String storyId, String dfpAdUnit, Ads ads) {
        viewModel = new StoryTeaserViewModel(storyId, null);
        this.dfpAdUnit = dfpAdUnit;
        this.storyLoadPending = true;
        this.ads = ads;
        story = null;
        loadStory();
    }

    private void loadStory() {
        StoryDetailsSyncTask task = storyService.getStoryDetailsTask(viewModel.getStoryUuid(), viewModel.getQueryParams());
        // The task's observable delivers the result once contentSyncer runs the task at
        // subscription; hide() wraps it so downstream code cannot see its concrete type.
        Observable<FacadeStory> observable = task.getObservable().hide();

        storySubscription = new DisposableObserver<FacadeStory>() {
            @Override
            public void onNext(FacadeStory value) {
                handleStory(value);
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(TAG, "Error in Story Observer", e);
                Toast.makeText(getApplicationContext(), R.string.story_details_error, Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onComplete() {

            }
        };

        // The observer is kept in a field so onStop can dispose it if the fetch is still running.
        observeStory(observable, task).subscribe(storySubscription);
    }

    private void handleStory(FacadeStory story) {
        // populateViewModel runs first because loadNextTeaser later searches by the fetched uuid,
        // and the stored storyType is no longer -1, so a recreated activity skips the fetch.
        this.story = story;
        populateViewModel();
        showStory(story);
    }

    private void showStory(FacadeStory story) {
        // Next teasers are always taken from the local news section.
        OldSection section = new OldSection();
        section.setUrl("/news/local");

        // loadSectionTeasers runs with the site info that subscribeSite delivers; the story
        // argument plays no part.
        PropertyManager.getInstance(this).subscribeSite(site -> loadSectionTeasers(section, site));
    }

    /**
     * Replaces the static teaserSource with a section task whose path is the site domain followed
     * by the section url, for example the domain plus /news/local; 18 and the zeros are passed as
     * they stand. The task is started before the search, so findNextTeaser can wait on its
     * observable when the current list lacks the story.
     */
    private void loadSectionTeasers(OldSection section, PropertyManager.SiteInfo site) throws Exception {
        teaserSource = storyService.getSectionTeasersTask(0,
                site.getSiteSlug(),
                site.getDomain() + section.getUrl(),
                18,
                0,
                0);
        // run needs a DeepLinkMoreSyncTask, so the section task must be one for this cast to
        // succeed.
        contentSyncer.run((DeepLinkMoreSyncTask) teaserSource);
        loadNextTeaser();
    }

    private void populateViewModel() {
        // Only type 5 stories with a video set the video thumbnail; the other fields are copied
        // for every story.
        if (story.getType() == 5 && story.getFirstVideo() != null) {
            viewModel.setVideoThumbnailUrl(story.getFirstVideo().getThumbnailUrl());
        }
        viewModel.setHeroImageSuffix(story.getHeroImageSuffix());
        viewModel.setHeroImagePrefix(story.getHeroImagePrefix());
        viewModel.setTitle(story.getTitle());
        viewModel.setStoryUuid(story.getUuid());
        viewModel.setStoryType(story.getType());
    }

    private Observable<FacadeStory> observeStory(Observable<FacadeStory> observable, StoryDetailsSyncTask task) {
        // doOnSubscribe sits upstream of subscribeOn, so syncStory runs on an io thread during
        // subscription, before the task's result is emitted on the main thread.
        return observable
                .doOnSubscribe(disposable -> syncStory(task, disposable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void syncStory(StoryDetailsSyncTask task, Disposable disposable) throws Exception {
        contentSyncer.run(task);
    }

    /**
     * viewType matters only while storyLoadPending is true. Otherwise footerViewModel is used,
     * which can be null, for example when a lookup after onNextStoryClicked completes without a
     * teaser.
     */
    private void showFragment(int viewType) {
        StoryDetailsFragment fragment = StoryDetailsFragment.newInstance(
                viewModel,
                story,
                storyLoadPending ? new StoryTeaserDecoratedFooterViewModel(null, viewType) : footerViewModel,
                dfpAdUnit,
                ads);

        // The first fragment is added without a back stack entry, so Back leaves the activity;
        // each later story slides up and is pushed, so Back returns to the previous story.
        if (firstDisplay) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.replace(R.id.story_details_container, fragment, StoryDetailsFragment.TAG);
            transaction.commit();

            firstDisplay = false;
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_up_enter, R.anim.slide_up_exit, R.anim.slide_down_enter, R.anim.slide_down_exit);
            transaction.replace(R.id.story_details_container, fragment, StoryDetailsFragment.TAG);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private void loadNextTeaser() {
        // Disposing the previous lookup keeps a late result for an older story from changing the
        // footer.
        disposeTeaserSubscription();
        teaserSubscription = new DisposableObserver<FacadeTeaser>() {
            @Override
            public void onNext(FacadeTeaser value) {
                handleTeaser(value);
            }

            @Override
            public void onError(Throwable e) {
                // Before any fragment exists the error path still shows the story; afterwards
                // footer type 3 is bound into the current fragment if it is attached, and no new
                // fragment appears.
                if (firstDisplay) {
                    showFragment(3);
                } else {
                    StoryDetailsFragment fragment = (StoryDetailsFragment) getSupportFragmentManager()
                            .findFragmentByTag(StoryDetailsFragment.TAG);
                    footerViewModel = new StoryTeaserDecoratedFooterViewModel(null, 3);
                    if (fragment != null) {
                        fragment.bindFooter(footerViewModel);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Completion follows onNext when a teaser is found and comes alone when none is,
                // so the fragment is shown in both cases, after handleTeaser has updated
                // footerViewModel.
                showFragment(1);
            }
        };

        // With neither source set, nothing is subscribed and no fragment is shown from here.
        if (teaserSource != null) {
            nextTeaserFor(viewModel.getStoryUuid(), teaserSource)
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(teaserSubscription);
        } else if (teaserListSource != null) {
            nextTeaserFromListSource(viewModel.getStoryUuid(), teaserListSource)
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(teaserSubscription);
        }
    }

    private void handleTeaser(FacadeTeaser teaser) {
        // A valid teaser becomes footer type 4 and is bound at once only while storyLoadPending is
        // true; otherwise it waits for the showFragment in onComplete. A null or invalid teaser
        // binds type 2 straight away.
        StoryDetailsFragment fragment = (StoryDetailsFragment) getSupportFragmentManager()
                .findFragmentByTag(StoryDetailsFragment.TAG);

        if (teaser != null && teaser.isValid()) {
            footerViewModel = new StoryTeaserDecoratedFooterViewModel(new StoryTeaserViewModel(teaser),
                    4);
            if (storyLoadPending) {
                storyLoadPending = false;
                if (fragment != null) {
                    fragment.bindFooter(footerViewModel);
                }
            }
        } else {
            footerViewModel = new StoryTeaserDecoratedFooterViewModel(null, 2);
            if (fragment != null) {
                fragment.bindFooter(footerViewModel);
            }
        }
    }

    @Override
    public void onNextStoryClicked(StoryTeaserViewModel vm) {
        // A null view model is ignored. Clearing story and footer means the next fragment is built
        // from vm alone once its teaser lookup completes.
        if (vm != null) {
            viewModel = vm;
            story = null;
            footerViewModel = null;

            loadNextTeaser();
        }
    }

    /**
     * defer postpones the search until subscription, so getValue reads the source's list on the io
     * thread at that moment, not when this method is called.
     */
    public Maybe<FacadeTeaser> nextTeaserFor(final String storyUuid, final PagedSyncTask<FacadeTeaser> teaserSource) {
        return Maybe
                .defer(() -> findNextTeaser(teaserSource, storyUuid))
                     .subscribeOn(Schedulers.io());
    }

    private Maybe<FacadeTeaser> findNextTeaser(final PagedSyncTask<FacadeTeaser> teaserSource,
                                                final String storyUuid) throws Exception {
        final List<FacadeTeaser> teasers = teaserSource.getValue();
        int index = indexOfStory(teasers, storyUuid);
        // check if the story list needs to be updated (next teasers are out of range)
        if (index < 0 || index >= teasers.size() - 1) {
            return teaserSource.getObservable()
                    .take(2)
                    .flatMap(next -> findNextTeaserInList(storyUuid, teaserSource, next))
                    .firstElement();
        }
        while (index < teasers.size() - 1) {
            index++;
            if (teasers.get(index).isValid()) {
                return Maybe.just(teasers.get(index));
            }
        }
        return Maybe.empty();
    }

    private Observable<FacadeTeaser> findNextTeaserInList(final String storyUuid,
                                        final PagedSyncTask<FacadeTeaser> teaserSource,
                                        final List<FacadeTeaser> teasers) throws Exception {
        // An absent story gives -1, so the scan starts at 0 and the first valid teaser of the new
        // list is taken.
        final int index = indexOfStory(teasers, storyUuid);
        for (int i = index + 1; i < teasers.size(); i++) {
            if (teasers.get(i).isValid()) {
                return Observable.just(teasers.get(i));
            }
        }
        // When no valid teaser follows, the source is asked for its next page before the empty
        // result.
        teaserSource.loadNextPage();
        return Observable.empty();
    }

    /**
     * Same deferred io search as nextTeaserFor, for a source that delivers whole lists and has no
     * paging.
     */
    public Maybe<FacadeTeaser> nextTeaserFromListSource(final String storyUuid, final SyncTask<List<FacadeTeaser>> teaserListSource) {
        return Maybe
                .defer(() -> findNextFromListSource(teaserListSource, storyUuid))
                .subscribeOn(Schedulers.io());
    }

    private Maybe<FacadeTeaser> findNextFromListSource(final SyncTask<List<FacadeTeaser>> teaserListSource,
                                                     final String storyUuid) throws Exception {
        final List<FacadeTeaser> teasers = teaserListSource.getValue();
        int index = indexOfStory(teasers, storyUuid);
        // A list task's value does not complete, so only its next list is searched. firstElement
        // ends at the first teaser found or empty.
        if (index < 0 || index >= teasers.size() - 1) {
            return teaserListSource.getObservable().take(1)
                    .flatMap(next -> findNextInList(storyUuid, next))
                    .firstElement();
        }
        while (index < teasers.size() - 1) {
            index++;
            if (teasers.get(index).isValid()) {
                return Maybe.just(teasers.get(index));
            }
        }
        return Maybe.empty();
    }

    private Observable<FacadeTeaser> findNextInList(final String storyUuid,
                                      final List<FacadeTeaser> teasers) throws Exception {
        // Unlike findNextTeaserInList, no further page is requested when nothing valid follows.
        final int index = indexOfStory(teasers, storyUuid);
        for (int i = index + 1; i < teasers.size(); i++) {
            if (teasers.get(i).isValid()) {
                return Observable.just(teasers.get(i));
            }
        }
        return Observable.empty();
    }

    /**
     * Scans from the end, so a uuid listed twice resolves to its last position; for example
     * positions 1 and 6 give 6, and the search continues after 6. A null list or unknown uuid
     * gives -1. storyUuid must not be null.
     */
    private int indexOfStory(List<FacadeTeaser> teasers, String storyUuid) {
        if (teasers != null) {
            for (int index = teasers.size() - 1; index >= 0; index--) {
                if (storyUuid.equals(teasers.get(index).getStoryUuid())) {
                    return index;
                }
            }
        }

        return -1;
    }

    private void disposeTeaserSubscription() {
        if (teaserSubscription != null) {
            teaserSubscription.dispose();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys match the ones onCreate reads. story and storyLoadPending are not saved, so a
        // recreated screen decides whether to fetch from the view model's storyType alone.
        outState.putParcelable("view_model", viewModel);
        outState.putParcelable("decorated_next_teaser_view_model", footerViewModel);
        outState.putString("extra_dfp_ad_unit", dfpAdUnit);
        outState.putParcelable("ads", ads);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The sources are cleared only when the activity finishes, so a recreation keeps them;
        // they are static and shared by every instance.
        if (isFinishing()) {
            teaserSource = null;
            teaserListSource = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops both a running teaser lookup and a running story fetch, so neither delivers
        // results after the screen is stopped.
        disposeTeaserSubscription();

        if (storySubscription != null) {
            storySubscription.dispose();
        }
    }
}
