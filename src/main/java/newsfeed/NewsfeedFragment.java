/*
 * Shows the newsfeed as a RecyclerView of teaser lists. The lists are fetched through a
 * NewsfeedPresenter, which owns the LandingPageModel that is saved into the instance bundle and
 * restored from it. A load runs when no lists exist yet, on a throttled pull to refresh, on a
 * retry from the error screen or snackbar, and again in onStart if onStop cut one off. Each result
 * is first applied to the presenter and then bound to a single TeaserListAdapter, which is created
 * once and only updated afterwards. When offline, the fragment shows an inflated error view if
 * nothing has been bound yet and an indefinite snackbar otherwise, while page-visibility callbacks
 * pause the livestream player or refresh it for autoplay.
 */
package newsfeed;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.rensara.android.kgbt.R;
import com.zaltevio.android.video.VideoPlayerFragment;

import app.feed.TeaserAdapter;
import app.feed.TeaserListAdapter;

import app.databinding.NewsfeedBinding;

import app.property.ActivityLauncher;
import app.property.AutoplayPrefs;
import app.property.PropertyManager;

import app.ui.LoaderFragment;
import app.ui.Refreshable;

import logging.Logger;
import connectivity.ConnectivityHelper;
import connectivity.ConnectivityMonitor;
import snackbar.SnackbarListener;
import app.property.PrefsManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.activity.MainActivity;
import net.telvanor.news.activity.MessageDisplayer;
import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.FacadeTeaserListAdInfo;
import net.telvanor.news.api.model.LandingPageModel;
import net.telvanor.news.api.model.TeaserListVideoStatusWrapper;
import net.telvanor.news.search.SearchActivity;
import net.telvanor.news.story.StoryDetailsActivity;
import net.telvanor.news.story.StoryTeaserViewModel;
import net.telvanor.news.sync.SectionSyncTask;

/**
 * {@link LoaderFragment} displaying the newsfeed teasers, with pull to refresh
 * to update the feed.
 */
public class NewsfeedFragment extends LoaderFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        TeaserAdapter.OnItemClickListener,
        Refreshable,
        MainActivity.PageVisibilityListener {

  private static final String logTag = NewsfeedFragment.class.getSimpleName();

  private NewsfeedBinding binding;

  private TeaserListAdapter adapter;

  private SnackbarListener snackbarListener;

  private LinearLayoutManager layoutManager;
  /**
   * Gate for pull to refresh: it is cleared when a refresh starts and set again five seconds later
   * by allowAutoRefresh, so swipes in between only stop the spinner.
   */
  private AtomicBoolean refreshAllowed;
  private MenuItem searchMenuItem;
  /**
   * Set once the last adapter item has become visible, so the end-of-feed analytics event fires at
   * most once; it is saved and restored with the instance state, so a rotation does not fire it
   * again.
   */
  private boolean reachedEnd;
  /**
   * Observer of the current newsfeed load, kept so that it can be disposed.
   */
  private io.reactivex.observers.DisposableObserver<TeaserListVideoStatusWrapper> loadCallback;
  private ConnectivityMonitor connectivityMonitor;
  private NewsfeedPresenter presenter;
  /**
   * True when onStop cancelled a load that was still showing the refresh spinner; onStart clears
   * it and starts the load again.
   */
  private boolean loadPendingOnStop;

  RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

      // Checked on every scroll callback; with 10 items the event fires when position 9 is the
      // last visible one. Relies on the adapter being set, which holds once there are items to
      // scroll.
      if (!reachedEnd && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
        NewsApplication.getAnalytics(requireContext()).trackEvent("Front Page View", "View", "End");
        reachedEnd = true;

      }
    }
  };

  public static NewsfeedFragment newInstance() {
    return new NewsfeedFragment();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);

    // The host activity must implement SnackbarListener; a failed cast is rethrown with a message
    // naming the context.
    try {
      snackbarListener = (SnackbarListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(getContext().toString() + " must implement SnackbarListener");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PropertyManager propertyManager = PropertyManager.getInstance(getContext());

    setHasOptionsMenu(true);
    connectivityMonitor = ConnectivityHelper.getInstance(requireContext().getApplicationContext());
    LandingPageModel landingPageModel;
    // After recreation the model written in onSaveInstanceState is reused, so the presenter starts
    // with the lists it already had and onActivityCreated can bind them without a network load; a
    // fresh start asks PropertyManager for a new model.
    if (savedInstanceState != null) {
      landingPageModel = savedInstanceState.getParcelable("extra_model");
      reachedEnd = savedInstanceState.getBoolean("has_newsfeed_reached_end", false);
    } else {
      landingPageModel = propertyManager.createLandingPageModel();
    }

    // Schedulers.io() is the scheduler the presenter subscribes its sync work on; results are
    // moved back to the main thread in loadNewsfeed.
    presenter = new NewsfeedPresenter(
            NewsApplication.from(requireContext()),
                    io.reactivex.schedulers.Schedulers.io(),landingPageModel,PropertyManager.getInstance(getContext()),PrefsManager.getInstance(requireContext()));
    refreshAllowed = new AtomicBoolean(true);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = NewsfeedBinding.inflate(inflater, container, false);

    // RecyclerView pre-requisites
    layoutManager = new LinearLayoutManager(requireContext());
    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addOnScrollListener(scrollListener);
    binding.swipeRefresh.setOnRefreshListener(this);
    // The error stub is inflated lazily by showErrorView, and its retry button exists only after
    // inflation, so the button is wired from this inflate callback.
    binding.errorStub.setOnInflateListener(this::setupErrorButton);

    return binding.getRoot();
  }

  private void setupErrorButton(ViewStub stub, View inflatedView) {
    Button button = inflatedView.findViewById(R.id.error_refresh_btn);
    button.setOnClickListener(btn -> onErrorRefresh(stub, btn));
  }

  private void onErrorRefresh(ViewStub stub, View errorButton) {
    // Taps while offline are ignored and the error screen stays; once connected, the load starts
    // and the stub is hidden.
    if (connectivityMonitor.isConnected()) {
      loadNewsfeed();
      stub.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Lists restored from saved state are bound directly; otherwise the first load starts here.
    if (presenter.hasTeaserLists()) {
      bindAdapter();
    } else {
      loadNewsfeed();
    }
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.search_menu, menu);
    SearchManager searchManager = (SearchManager) requireActivity().getSystemService(Context.SEARCH_SERVICE);
    searchMenuItem = menu.findItem(R.id.menu_action_search);
    // The same item is also kept in searchMenuItem so onResume can collapse it.
    MenuItem menuItem = menu.findItem(R.id.menu_action_search);
    final SearchView sv = (SearchView) menuItem.getActionView();
    // Integer.MAX_VALUE removes the width cap, so the expanded search view can take the full
    // toolbar width.
    sv.setMaxWidth(Integer.MAX_VALUE);
    if (null != searchManager) {
      sv.setSearchableInfo(searchManager.getSearchableInfo(
              new ComponentName(requireActivity(), SearchActivity.class)));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // searchMenuItem stays null until the options menu has been created; otherwise a search view
    // left expanded is collapsed on return.
    if (searchMenuItem != null) {
      searchMenuItem.collapseActionView();
    }

    autoPlayIfVisible();
  }

  private void loadNewsfeed() {

    // With no adapter yet there is nothing on screen, so the full error view is shown; once
    // content exists, only the snackbar appears and the old lists stay visible.
    if (!connectivityMonitor.isConnected()) {
      if (adapter == null) {
        showErrorView();
      } else {
        showErrorSnackbar();
      }
      return;
    }

    NewsApplication.getAnalytics(requireContext()).trackEvent("Front Page View", "View", "NewData");

    binding.swipeRefresh.setRefreshing(true);

    // Any earlier load is disposed first, so two observers never apply results over each other.
    cancelLoad();

    loadCallback = new io.reactivex.observers.DisposableObserver<TeaserListVideoStatusWrapper>() {

      @Override public void onNext(TeaserListVideoStatusWrapper teaserListVideoStatusWrapper) {
        // The presenter's model is updated first because bindAdapter reads the lists back through
        // teaserListsOf.
        presenter.applyTeaserListsWithStatus(teaserListVideoStatusWrapper);
        bindAdapter();
      }

      // The error path ends in showErrorSnackbar, which also stops the refresh spinner.
      @Override public void onError(Throwable error) {
        Logger.error(logTag, "Error Retrieving Newsfeed", error);
        showErrorSnackbar();
      }

      @Override public void onComplete() {
      }
    };

    // The presenter's stream is passed to loadObservable with the loader id, and results are
    // delivered on the main thread because onNext and onError update views.
    loadObservable(
            presenter.loadTeaserListsWithStatus(), R.id.loader_news_feed)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(loadCallback);
  }

  private void bindAdapter() {
    // The adapter is built once with the ad info, ads config, view type and site URL taken from
    // the model at that moment; later loads replace only its teaser lists, so those other values
    // are not refreshed.
    if (adapter == null) {
      adapter =
              new TeaserListAdapter(
                      presenter.teaserListsOf(),
                      new FacadeTeaserListAdInfo(presenter.dfpAdUnit(), presenter.geminiAdUnit()),
                      this,
                      presenter.adsConfig(),
                      presenter.adViewType(),
                      presenter.siteUrl(),this::openTeaser);
      binding.recyclerView.setAdapter(adapter);
    } else {
      adapter.setTeaserLists(presenter.teaserListsOf());
    }

    // Both branches end the refresh spinner here, so a successful load always clears the
    // pull-to-refresh state.
    binding.swipeRefresh.setRefreshing(false);
  }

  private void openTeaser(FacadeTeaser teaser) {
    // Removes the livestream teaser from the head of the first list in the model, then hands the
    // adapter the updated lists together with the opened teaser.
    presenter.removeLivestreamTeaser();
    adapter.updateTeaserLists(presenter.teaserListsOf(),teaser);
  }

  private void cancelLoad() {
    if (loadCallback != null) {
      // The reference is nulled after disposal, so a second cancelLoad does nothing.
      loadCallback.dispose();
      loadCallback = null;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // These keys must match the ones read back in onCreate.
    outState.putParcelable("extra_model", presenter.landingPageModel());
    outState.putBoolean("has_newsfeed_reached_end", reachedEnd);
    super.onSaveInstanceState(outState);
  }

  @Override public void onStart() {
    super.onStart();
    // Restarts a load that onStop cancelled; the flag is cleared first so the restart runs only
    // once.
    if (loadPendingOnStop) {
      loadPendingOnStop = false;
      loadNewsfeed();
    }
  }

  @Override public void onStop() {
    super.onStop();
    // Stops the pending load so its callbacks do not touch the UI after the fragment is stopped;
    // it is started again in onStart.
    loadPendingOnStop = binding.swipeRefresh.isRefreshing();
    cancelLoad();
  }

  @Override public void onDestroyView() {
    binding.unbind();
    super.onDestroyView();
  }

  @Override public void onRefresh() {
    // getAndSet tests and clears the gate in one step. For example, a swipe at 0 s loads, a swipe
    // at 3 s only hides the spinner, and a swipe at 6 s loads again.
    if (refreshAllowed.getAndSet(false)) {
      loadNewsfeed();
      // The delay is in milliseconds, so refresh is allowed again after five seconds.
      binding.swipeRefresh.postDelayed(this::allowAutoRefresh, 5000L);
    } else {
      binding.swipeRefresh.setRefreshing(false);
    }
  }

  private void allowAutoRefresh() {
    refreshAllowed.set(true);
  }

  @Override public void onItemClick(int position) {
    // Both the teaser and its whole list are looked up by adapter position; a null from either
    // ends the click with no action.
    FacadeTeaser facadeTeaser = adapter.getTeaser(position);
    List<FacadeTeaser> facadeTeasers = adapter.getTeaserList(position).getTeasers();

    if (facadeTeaser == null || facadeTeasers == null) {
      return;
    }

    // A valid teaser opens the in-app story view: a section task covering the whole list from page
    // 0 is created and run, then handed to StoryDetailsActivity. An invalid teaser with a story
    // URL goes to an ACTION_VIEW intent instead, and one with no URL only shows the unavailable
    // message.
    if (facadeTeaser.isValid()) {

      // Get the total number of items in the collection,  as well as the currently
      // selected index.
      int defaultPage = 0;
      int pageSize = facadeTeasers.size();

      SectionSyncTask feedTask = presenter.endpointSyncRunner.createSectionTask(facadeTeasers,pageSize,defaultPage);
      presenter.syncTaskManager.run(feedTask);
      NewsApplication.getAnalytics(requireContext()).trackEvent("Large Teaser", "click", facadeTeaser.getTitle());
      StoryDetailsActivity.startWithTeaserListSource(requireContext(),new StoryTeaserViewModel(facadeTeaser),presenter.dfpAdUnit(),feedTask, presenter.adsConfig());
    } else if (facadeTeaser.getStoryUrl() != null && !facadeTeaser.getStoryUrl().isEmpty()){

      Uri uri = Uri.parse(facadeTeaser.getStoryUrl());
      Intent webpageIntent = new Intent();
      webpageIntent.setData(uri);
      webpageIntent.setAction(Intent.ACTION_VIEW);

      // When tryLaunch reports failure, the user gets the unavailable message and the URL that
      // could not be opened is tracked.
      if (!ActivityLauncher.tryLaunch(webpageIntent, getActivity())) {
        showStoryUnavailable();
        NewsApplication.getAnalytics(requireContext()).trackEvent("Manual Teaser", "Open Fail", uri.toString());
      }

    } else {
      showStoryUnavailable();
      NewsApplication.getAnalytics(requireContext()).trackEvent("Manual Teaser", "Open", "No URL");
    }
  }

  private void showStoryUnavailable() {
    // A host that does not implement MessageDisplayer shows nothing.
    if (getActivity() instanceof MessageDisplayer) {
      ((MessageDisplayer) getActivity()).showMessage(R.string.message_story_unavailable);
    }
  }

  private void showErrorSnackbar() {
    String msg;
    String action;

    // Connectivity is checked again so the text matches the cause: offline gets the not-connected
    // message with a refresh action, anything else gets a generic error with try again.
    if (!connectivityMonitor.isConnected()) {
      msg = getString(R.string.err_snackbar_msg_not_connected);
      action = getString(R.string.err_snackbar_action_refresh);
    } else {
      msg = getString(R.string.err_snackbar_msg_something_went_wrong);
      action = getString(R.string.err_snackbar_action_try_again);
    }

    // The snackbar stays until dismissed
    snackbarListener.showSnackbar(
            R.id.snackbar_error_coordinator_layout,
            msg,
            Snackbar.LENGTH_INDEFINITE,
            action,
            this::onSnackbarRetry,
            true);

    // Stopping the spinner here lets every failed or offline load end the refresh state.
    binding.swipeRefresh.setRefreshing(false);
  }

  private void onSnackbarRetry(View snackbarButton) {
    // The host is told about the retry before the new load starts; if the device is still offline,
    // loadNewsfeed shows the snackbar again.
    snackbarListener.onRetry();
    loadNewsfeed();
  }

  /**
   * Update the existing stub to show the error screen.
   */
  private void showErrorView() {
    // The first call inflates the stub, which also fires setupErrorButton; later calls only make
    // the already inflated root visible again.
    if (binding.errorStub.getViewStub() != null && !binding.errorStub.isInflated()) {
      binding.errorStub.getViewStub().inflate();
    } else {
      binding.errorStub.getRoot().setVisibility(View.VISIBLE);
    }
  }

  @Override public void refresh() {
    // Guards against a call that arrives before onCreateView has set the binding.
    if (binding != null && binding.recyclerView != null) {
      binding.recyclerView.smoothScrollToPosition(0);
    }
  }

  private VideoPlayerFragment findVideoPlayer(){
    // Looks the player up by id in this fragment's fragment manager; a missing fragment or one of
    // another type gives null.
    Fragment videoViewFragment = requireFragmentManager()
            .findFragmentById(R.id.large_teaser_livestream_player_fragment);
    if(videoViewFragment instanceof VideoPlayerFragment) {
      return (VideoPlayerFragment) videoViewFragment;
    }
    return null;
  }

  @Override
  public void onPageShown() {
    Logger.debug(logTag, "On Tab Selected Being Called");
    autoPlayIfVisible();
  }

  private void autoPlayIfVisible(){
    // Acts only while resumed, when the first list starts with a livestream teaser and a player
    // exists; notifyDataSetChanged rebinds the rows, and the analytics label follows the autoplay
    // setting.
    if(isResumed() && presenter.hasLivestreamTeaser() && null != findVideoPlayer()){
      adapter.notifyDataSetChanged();
      String autoPlayStatus = AutoplayPrefs.isAutoPlayEnabled(requireContext()) ? "Auto play" : "no play";
      NewsApplication.getAnalytics(requireContext()).trackEvent("Newsfeed Player", autoPlayStatus, String.format("%s %s", "station", "Newsfeed"));
    }
  }
  @Override
  public void onPageHidden(){
    Logger.debug(logTag, "On Other Tab Selected Being Called");
    // Leaving the page pauses playback if a player is present.
    VideoPlayerFragment videoPlayer = findVideoPlayer();
    if(videoPlayer != null) {
      videoPlayer.pausePlayback();
    }
  }
}
