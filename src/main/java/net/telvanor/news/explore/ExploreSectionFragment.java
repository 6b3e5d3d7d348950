/*
 * Shows one explore section as a scrolling teaser list with pull-to-refresh, endless paging and an
 * offline error view. The model comes from the arguments or from saved state and is wrapped in an
 * ExploreFeedLoader. A load first subscribes to the teaser-list source; its result is stored and
 * then starts the more-teasers load, and when that load completes the adapter is rebuilt with a
 * footer. updateAdapter either appends only the newly loaded page or refills the adapter from the
 * model, depending on needsReload. Refreshes are limited to one per five seconds, errors are shown
 * as a snackbar through the host, pending subscriptions are disposed in onStop, and item clicks
 * open a story screen or an external view intent.
 */
package net.telvanor.news.explore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import app.databinding.ExploreSectionBinding;
import app.decoration.SpacingItemDecoration;
import app.feed.TeaserAdapter;
import logging.Logger;
import connectivity.ConnectivityHelper;
import connectivity.ConnectivityMonitor;
import app.property.ActivityLauncher;
import app.property.EndlessScrollListener;
import app.property.PropertyManager;
import snackbar.SnackbarListener;
import app.ui.LoaderFragment;
import app.ui.Refreshable;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.activity.MainActivity;
import net.telvanor.news.activity.MessageDisplayer;
import net.telvanor.news.api.model.Ads;
import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.FacadeTeaserList;
import net.telvanor.news.api.model.OldSectionPageModel;
import net.telvanor.news.story.StoryDetailsActivity;
import net.telvanor.news.story.StoryTeaserViewModel;

public class ExploreSectionFragment
    extends LoaderFragment
    implements SwipeRefreshLayout.OnRefreshListener, Refreshable, TeaserAdapter.OnItemClickListener
{
    private ExploreSectionBinding binding;

    private ExploreFeedLoader loader;
    private ConnectivityMonitor connectivity;
    private FacadeTeaserAdapter adapter;
    private EndlessScrollListener endlessScrollListener;
    /**
     * Starts true. onRefresh takes it with getAndSet(false) and allowRefresh restores it 5000 ms
     * later, so swipes within that window only stop the spinner.
     */
    private AtomicBoolean refreshAllowed;
    private SnackbarListener listener;
    private NavigationListener navigationListener;
    /**
     * Set by reloadWithModel so the next updateAdapter refills the adapter from the new model
     * instead of appending; updateAdapter clears it again.
     */
    private boolean needsReload;

    /**
     * Both are kept so that a new load, or onStop, can dispose the previous subscription before it
     * delivers into a replaced loader or a stopped screen.
     */
    private io.reactivex.observers.DisposableObserver<List<FacadeTeaserList>> teaserListCallback;
    private io.reactivex.observers.DisposableObserver<List<FacadeTeaser>> moreTeasersCallback;


    private static final String TAG = ExploreSectionFragment.class.getSimpleName();


    /**
     * The model travels as a parcelable under extra_model, the same key that onCreate reads and
     * onSaveInstanceState writes.
     */
    public static ExploreSectionFragment newInstance(OldSectionPageModel model)
    {
        ExploreSectionFragment fragment = new ExploreSectionFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("extra_model", model);
        fragment.setArguments(arguments);

        return fragment;
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // Toolbar changes happen only when the host is MainActivity and it reports explore as
        // available.
        if (isMainActivityShowing())
        {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

            if (actionBar != null)
            {
                actionBar.setDisplayHomeAsUpEnabled(true);
                setHasOptionsMenu(true);
            }

            updateToolbarTitle();
        }
    }


    private boolean isMainActivityShowing()
    {
        return getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isExploreAvailable();
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The host must implement SnackbarListener; otherwise attaching fails with a
        // ClassCastException that names the context.
        try
        {
            this.listener = (SnackbarListener) context;
        }
        catch (ClassCastException ex)
        {
            throw new ClassCastException(getContext().toString() + " must implement SnackbarListener");
        }
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        OldSectionPageModel model;

        // Check to see if we got passed a model from our savedInstanceState
        if (savedInstanceState != null)
        {
            model = savedInstanceState.getParcelable("extra_model");
        }
        else
        {
            model = getArguments().getParcelable("extra_model");
        }

        // Each onCreate builds a fresh loader, which subscribes to the site slug in its
        // constructor; sync tasks are started on the I/O scheduler.
        loader = new ExploreFeedLoader(NewsApplication.from(getContext()), io.reactivex.schedulers.Schedulers.io(), model, PropertyManager.getInstance(getContext()));
        refreshAllowed = new AtomicBoolean(true);
        needsReload = false;
        connectivity = ConnectivityHelper.getMonitor(getContext().getApplicationContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = ExploreSectionBinding.inflate(inflater, container, false);

        // set up our recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerView.setLayoutManager(layoutManager);

        // Paging triggers only once an adapter exists and its footer is hidden. A completed
        // more-teasers load turns the footer on, which stops further paging until onRefresh hides
        // the footer again.
        endlessScrollListener = new EndlessScrollListener(layoutManager)
        {
            @Override
            public void onLoadMore()
            {
                if (adapter != null && !adapter.isShowFooter())
                {
                    loadMoreTeasers();
                    binding.swipeRefresh.setRefreshing(false);
                }
            }
        };

        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(requireContext()));
        binding.recyclerView.addOnScrollListener(endlessScrollListener);
        binding.swipeRefresh.setOnRefreshListener(this);
        // The retry button exists only after the error stub is inflated, so its click listener is
        // attached in the inflate callback.
        binding.errorStub.setOnInflateListener((stub, inflated) -> bindErrorRefreshButton(stub, inflated));

        // The root takes focus so that the key listener below receives the back key.
        binding.getRoot().setFocusableInTouchMode(true);
        binding.getRoot().requestFocus();
        binding.getRoot().setOnKeyListener((v, keyCode, event) -> onBackKey(v, keyCode, event));

        return binding.getRoot();
    }


    private void bindErrorRefreshButton(ViewStub stub, View inflated)
    {
        Button retry = inflated.findViewById(R.id.error_refresh_btn);
        retry.setOnClickListener(v -> retryFromError(stub, v));
    }


    private void retryFromError(ViewStub stub, View v)
    {
        // Retry does nothing while offline; when online it refreshes the screen and hides the
        // stub.
        if (connectivity.isConnected())
        {
            onRefresh();
            stub.setVisibility(View.INVISIBLE);
        }
    }


    private boolean onBackKey(View v, int keyCode, KeyEvent event)
    {
        // Only the release of BACK is consumed, whether or not a navigation listener is set, and
        // the listener gets a null path; the key press itself returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            if (navigationListener != null)
            {
                navigationListener.onCategoryNavigation(null);
            }
            return true;
        }
        return false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // A model that already holds teaser lists skips the first network load: the screen only
        // recreates the more-teasers task and then shows the stored data.
        if (!loader.hasTeaserLists())
        {
            loadInitialTeasers();
        }
        else
        {
            loader.startTeaserSync();
            updateAdapter();
        }
    }


    /**
     * Does nothing before the view exists. Otherwise it swaps in a loader for the new model each
     * time the slug subscription delivers a value.
     */
    public void reloadWithModel(final OldSectionPageModel model)
    {
        if (getActivity() == null || binding == null)
        {
            return;
        }
        PropertyManager.getInstance(getContext()).subscribeSiteSlug(s -> applyReloadedModel(model, s));
    }


    /**
     * The slug argument is not used. needsReload makes the next updateAdapter replace the
     * adapter's contents rather than append to them.
     */
    private void applyReloadedModel(OldSectionPageModel model, String s) throws Exception
    {
        loader = new ExploreFeedLoader(NewsApplication.from(getActivity().getApplicationContext()), io.reactivex.schedulers.Schedulers.io(), model, PropertyManager.getInstance(getContext()));
        needsReload = true;
        loadInitialTeasers();
        updateToolbarTitle();
    }


    /**
     * When offline, nothing is loaded: the empty-state stub appears if nothing is shown yet, and
     * an error snackbar appears over existing content.
     */
    private void loadInitialTeasers()
    {
        if (!connectivity.isConnected())
        {
            if (adapter == null)
            {
                showEmptyState();
            }
            else
            {
                showErrorSnackbar();
            }
            return;
        }

        binding.swipeRefresh.setRefreshing(true);

        // Disposes any earlier teaser-list subscription so that only the newest load updates the
        // screen.
        cancelInitialLoad();

        teaserListCallback = new io.reactivex.observers.DisposableObserver<List<FacadeTeaserList>>()
        {
            @Override
            public void onNext(List<FacadeTeaserList> teaserLists)
            {
                onTeaserListsReceived(teaserLists);
            }

            // Stores the lists in the model and goes straight on to the more-teasers load, which
            // turns the spinner on again; updateAdapter turns it off when the page arrives.
            public void onTeaserListsReceived(List<FacadeTeaserList> teaserLists)
            {
                // change the screen tracker to use the title of the category
                NewsApplication.getTracker(getContext()).trackScreen(loader.getModel().getTitle());

                loader.setTeaserLists(teaserLists);
                loadMoreTeasers();
            }

            @Override
            public void onError(Throwable e)
            {
                Logger.error(TAG, "Error Retrieving Initial Teasers", e);

                binding.swipeRefresh.setRefreshing(false);

                showErrorSnackbar();
            }

            @Override
            public void onComplete()
            {
            }
        };

        // The source passes through loadObservable with the explore feed loader id. Callbacks are
        // observed on the main thread because they touch views.
        loadObservable(loader.getTeaserListsSource(), R.id.loader_explore_feed)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(teaserListCallback);
    }


    private void loadMoreTeasers()
    {
        binding.swipeRefresh.setRefreshing(true);

        cancelMoreLoad();

        NewsApplication.getTracker(getContext()).trackEvent("Category", "View", loader.getTitle());

        moreTeasersCallback = new io.reactivex.observers.DisposableObserver<List<FacadeTeaser>>()
        {
            @Override
            public void onNext(List<FacadeTeaser> facadeTeasers)
            {
                onMoreTeasersReceived(facadeTeasers);
            }

            public void onMoreTeasersReceived(List<FacadeTeaser> moreTeasers)
            {
                // change the screen tracker to use the title of the category/section
                NewsApplication.getTracker(getContext()).trackScreen(loader.getModel().getTitle());

                // Adds the page to the model and records it as the pending page that updateAdapter
                // appends.
                loader.appendMoreTeasers(moreTeasers);

                updateAdapter();

                // Check to see if there are errors from before and clear them if there are
                if (listener != null)
                {
                    listener.onRetry();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                Logger.error(TAG, "Error Retrieving More Teasers", e);

                binding.swipeRefresh.setRefreshing(false);

                updateAdapter();

                showErrorSnackbar();
            }

            @Override
            public void onComplete()
            {
                // On completion the adapter is rebuilt with the explore footer layout, instead of
                // the -1 that updateAdapter passes, and the footer is switched on. The
                // updateAdapter call that follows then finds an adapter and appends or refills it.
                adapter = new FacadeTeaserAdapter(loader.getTeaserLists(),
                    loader.getMoreTeasers(),
                    R.layout.item_footer_explore_teasers,
                    loader.getDfpAdUnitId(), loader.getGeminiAdUnit(),
                    loader.getCategoryId(),
                    getAdsForPage(), loader.getAdViewType(), ExploreSectionFragment.this);
                binding.recyclerView.setAdapter(adapter);
                adapter.setShowFooter(true);

                updateAdapter();
            }
        };

        loadObservable(loader.getMoreTeasersSource(), R.id.loader_explore_feed)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(moreTeasersCallback);
    }


    /**
     * Example: if the adapter shows a first page, a second page of 10 teasers is pending and
     * needsReload is false, those 10 teasers are appended. If needsReload is true or no page is
     * pending, the adapter is cleared and refilled from the model's lists and extra teasers, and
     * needsReload is reset. The spinner stops in every case.
     */
    private void updateAdapter()
    {
        if (adapter == null)
        {
            adapter = new FacadeTeaserAdapter(loader.getTeaserLists(), loader.getMoreTeasers(), -1,
                loader.getDfpAdUnitId(), loader.getGeminiAdUnit(),
                loader.getCategoryId(),
                getAdsForPage(), loader.getAdViewType(), this);
            binding.recyclerView.setAdapter(adapter);
        }
        else
        {
            if (loader.getLoadedMoreTeasers().size() > 0 && !needsReload)
            {
                adapter.appendTeasers(loader.getLoadedMoreTeasers());
                loader.clearLoadedMoreTeasers();
            }
            else
            {
                adapter.clearTeasers();
                adapter.setTeasers(loader.getTeaserLists());
                adapter.setAdditionalTeasers(loader.getMoreTeasers());
                needsReload = false;
            }
        }
        // Clearing here also covers the new-adapter and refill branches, so the same pending page
        // is not appended again by a later call.
        loader.clearLoadedMoreTeasers();

        binding.swipeRefresh.setRefreshing(false);
    }


    private void cancelInitialLoad()
    {
        if (teaserListCallback != null)
        {
            teaserListCallback.dispose();
            teaserListCallback = null;
        }
    }


    private void cancelMoreLoad()
    {
        if (moreTeasersCallback != null)
        {
            moreTeasersCallback.dispose();
            moreTeasersCallback = null;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Saves the loader's current model under the key that onCreate restores from.
        outState.putParcelable("extra_model", loader.getModel());
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStop()
    {
        super.onStop();

        // Disposes both subscriptions so that no callback touches views after the screen stops.
        cancelInitialLoad();
        cancelMoreLoad();

        if (isMainActivityShowing())
        {
            resetActionBar();
        }
    }


    @Override
    public void onDestroyView()
    {
        // Removes the up button that onResume added, but only while the host still qualifies.
        ActionBar actionBar = isMainActivityShowing() ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;

        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(false);
            setHasOptionsMenu(false);
        }

        super.onDestroyView();
    }


    @Override
    public void onDetach()
    {
        super.onDetach();
        navigationListener = null;
    }


    @Override
    public void onRefresh()
    {
        // getAndSet lets only the first swipe in each five-second window run; any later swipe just
        // stops the spinner.
        if (refreshAllowed.getAndSet(false))
        {
            // Resets paging and clears the model before reloading. The footer is hidden so endless
            // scrolling can page again, and the scroll listener's state is reset.
            loader.refreshTeasers();

            if (adapter != null)
            {
                adapter.setShowFooter(false);
            }

            // allow the next refresh only after a delay
            binding.swipeRefresh.postDelayed(() -> allowRefresh(), 5000L);
            loadInitialTeasers();

            endlessScrollListener.reset();
        }
        else
        {
            binding.swipeRefresh.setRefreshing(false);
        }
    }


    private void allowRefresh()
    {
        refreshAllowed.set(true);
    }


    @Override
    public void onItemClick(int position)
    {
        // Only items that are FacadeTeaser instances react to clicks.
        if (adapter.getItem(position) instanceof FacadeTeaser)
        {
            FacadeTeaser teaser = (FacadeTeaser) adapter.getItem(position);
            // A valid teaser opens the story screen, passing a sync task seeded with every teaser
            // on the page. Any other teaser is opened by its URL as a view intent, and the
            // story-unavailable message appears when there is no URL or tryStart reports failure.
            if (teaser.isValid())
            {
                navigationListener.onCategoryNavigation(loader.getModel().getPath());

                NewsApplication.getTracker(getContext()).trackEvent("Legacy Teaser", "click", teaser.getTitle());

                StoryDetailsActivity.startWithTeaserSource(requireContext(), new StoryTeaserViewModel(teaser), loader.getDfpAdUnitId(), loader.buildSyncWithTeasers(), getAdsForPage());
            }
            else
            {
                if (teaser.getStoryUrl() != null && !teaser.getStoryUrl().isEmpty())
                {
                    Uri uri = Uri.parse(teaser.getStoryUrl());
                    Intent intent = new Intent();
                    intent.setData(uri);
                    intent.setAction(Intent.ACTION_VIEW);

                    if (!ActivityLauncher.tryStart(intent, getActivity()))
                    {
                        showStoryUnavailable();
                        NewsApplication.getTracker(getContext()).trackEvent("Manual Teaser", "Open Fail", uri.toString());
                    }
                }
                else
                {
                    showStoryUnavailable();
                    NewsApplication.getTracker(getContext()).trackEvent("Manual Teaser", "Open", "No URL");
                }
            }
        }
    }


    private void showStoryUnavailable()
    {
        // Hosts that do not implement MessageDisplayer show no message.
        if (getActivity() instanceof MessageDisplayer)
        {
            ((MessageDisplayer) getActivity()).showMessage(R.string.message_story_unavailable);
        }
    }


    private void updateToolbarTitle()
    {
        // The title view is looked up in the activity's layout and may be absent, in which case
        // only the action bar is shown.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null)
        {
            SinclairTextView titleTextView = getActivity().findViewById(R.id.toolbar_title);
            if (titleTextView != null)
            {
                titleTextView.setText(loader.getTitle());
            }
            actionBar.show();
        }
    }


    private void resetActionBar()
    {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home && navigationListener != null)
        {
            navigationListener.onCategoryNavigation(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void setNavigationListener(NavigationListener listener)
    {
        navigationListener = listener;
    }


    private void showErrorSnackbar()
    {
        String message;
        String action;

        // Picks the not-connected or the generic wording from current connectivity. The snackbar
        // stays until dismissed, and its action runs onSnackbarRetry.
        if (!connectivity.isConnected())
        {
            message = getString(R.string.err_snackbar_msg_not_connected);
            action = getString(R.string.err_snackbar_action_refresh);
        }
        else
        {
            message = getString(R.string.err_snackbar_msg_something_went_wrong);
            action = getString(R.string.err_snackbar_action_try_again);
        }

        listener.showSnackbar(R.id.snackbar_error_coordinator_layout_explore_section, message, Snackbar.LENGTH_INDEFINITE, action, v -> onSnackbarRetry(v), true);

        binding.swipeRefresh.setRefreshing(false);
    }


    private void onSnackbarRetry(View v)
    {
        listener.onRetry();
        // Reopens the refresh gate first so that the five-second limit does not swallow the retry.
        refreshAllowed.set(true);
        onRefresh();
    }


    /**
     * Shows a view stub that holds the offline mode layout.
     */
    private void showEmptyState()
    {
        if (!binding.errorStub.isInflated())
        {
            binding.errorStub.getViewStub().inflate();
        }
        else
        {
            binding.errorStub.getRoot().setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void refresh()
    {
        // Returns quietly when no view exists yet.
        if (binding == null || binding.recyclerView == null)
        {
            return;
        }

        binding.recyclerView.smoothScrollToPosition(0);
    }


    private Ads getAdsForPage()
    {
        // Uses the model's own ads when they have placements, otherwise asks the property manager
        // for the ads of the model path.
        Ads ads = loader.getModel().getAds();
        return ads != null && ads.getAdPlacements() != null ? ads
            : PropertyManager.getInstance(getContext()).getAdsForPath(loader.getModel().getPath());
    }


    /**
     * Receives the section path when a valid teaser is clicked, and null from back-key and up
     * navigation.
     */
    interface NavigationListener
    {
        void onCategoryNavigation(String path);
    }
}
