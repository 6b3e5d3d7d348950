/*
 * Shows a paged list of video teasers next to one embedded video player and keeps the two in step.
 * Once the site slug arrives, a WatchDataModel is built. Its teaser observable is subscribed with
 * callbacks on the main thread, and each page goes into the model's pending list until
 * renderTeasers moves it into both the model's response and the adapter. Picking a row, the end of
 * a video or the first showing of the tab each call playTeaser, which builds a new player model
 * and either updates the player fragment stored under TAG or adds one. The flags reloading and
 * needsRender decide whether a render starts over at the first teaser, and selection, response and
 * player model are kept through the instance bundle.
 */
package watch;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.rensara.android.kgbt.R;
import com.zaltevio.android.video.VideoPlayerFragment;
import com.zaltevio.android.video.VideoPlayerModel;
import com.zaltevio.android.video.VideoStateListener;

import databinding.WatchBinding;
import app.property.AdTracker;
import app.property.AdUtils;
import app.property.AutoplayPrefs;
import app.property.EndlessScrollListener;
import app.property.PropertyManager;
import app.ui.LoaderFragment;
import app.ui.Refreshable;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import connectivity.ConnectivityHelper;
import connectivity.ConnectivityMonitor;
import snackbar.SnackbarListener;
import logging.Logger;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.activity.MainActivity;
import net.telvanor.news.api.model.AnalyticsInfo;
import net.telvanor.news.api.model.OldWatchResponse;
import net.telvanor.news.api.model.OldWatchTeaser;

/**
 * Fragment that displays teasers in a list together with a video player. Clicking on a teaser plays the video
 * in the video player. This Fragment performs a transaction to add a {@link VideoPlayerFragment} to it.
 */
public class WatchFragment extends LoaderFragment implements SwipeRefreshLayout.OnRefreshListener,
		VideoStateListener, Refreshable, WatchTeaserAdapter.AutoPlayListener, WatchTeaserAdapter.TeaserClickListener,
		MainActivity.PageVisibilityListener {

	public static final String TAG = WatchFragment.class.getSimpleName();

	private SnackbarListener snackbarListener;

	private WatchBinding binding;
	/**
	 * Held in an AtomicBoolean so onRefresh can test and clear it in a single getAndSet step.
	 */
	private AtomicBoolean refreshReady;

	private boolean isLandscape;
	private ConnectivityMonitor networkMonitor;

	/**
	 * Non-null while a load is subscribed. cancelLoad disposes and clears it, and the scroll
	 * listener checks it to choose between asking the running sync for one more page and starting
	 * a new load.
	 */
	private io.reactivex.observers.DisposableObserver<List<OldWatchTeaser>> watchDataObserver;
	private WatchDataModel watchData;
	private WatchTeaserAdapter adapter;
	private EndlessScrollListener scrollListener;

	/**
	 * Set by restartLoad until the next page or error arrives. While it is set, onNext first wipes
	 * the old teasers, and the first teaser is played with autoplay on.
	 */
	private boolean reloading;
	/**
	 * False means the next render is the first one, so it plays teaser 0. renderTeasers sets it to
	 * true and restartLoad clears it.
	 */
	private boolean needsRender;
	/**
	 * Set in onStop when a load was still showing the refresh spinner, so that onStart can run it
	 * again.
	 */
	private boolean loadInterrupted;
	/**
	 * The last model sent to the player. playTeaser builds the next model from it, so settings not
	 * set per teaser carry over, and it is saved in the bundle.
	 */
	private VideoPlayerModel playerModel;
	private boolean captionsEnabled;
	private AdTracker analyticsTracker;

	private boolean autoPlay;

	// Used to know when the User comes back to this tab
	private boolean firstTimeTab = true;

	public static WatchFragment newInstance() {
		return new WatchFragment();
	}

	public WatchFragment() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		networkMonitor = ConnectivityHelper.getMonitor(requireContext().getApplicationContext());

		captionsEnabled = AutoplayPrefs.getCaptionsEnabled(requireContext());

		refreshReady = new AtomicBoolean(true);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		binding = WatchBinding.inflate(inflater, container, false);

		LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
		// Fires when the list nears its end. With a live observer, the running sync task is asked
		// for the next page. After the observer was cancelled, a new load starts with needsRender
		// set, so the video now playing is not replaced by teaser 0.
		scrollListener = new EndlessScrollListener(layoutManager) {
			@Override
			public void onLoadMore() {
				Logger.d(TAG, "Loading Next Page");

				if (watchDataObserver != null) {
					watchData.startOrRefreshSync();
				} else {
					needsRender = true;
					loadWatchData();
				}
				NewsApplication.getAnalytics(requireContext()).trackEvent("On Demand", "View", "Next page");
			}
		};
		binding.watchRecycler.setLayoutManager(layoutManager);
		binding.swipeRefresh.setOnRefreshListener(this);

		// This is so we can call onKey()
		binding.getRoot().setFocusableInTouchMode(true);
		binding.getRoot().requestFocus();

		// Back is consumed only on key-up, in landscape, with a player present, and then it leaves
		// fullscreen. Other keys and back presses in portrait fall through to the activity.
		binding.getRoot().setOnKeyListener((v, keyCode, event) -> {
			Logger.d(TAG, "onKeyListener isLandscape: " + isLandscape);
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

				if (isLandscape && findVideoPlayer() != null) {
					exitFullscreen();
					return true;
				}
			}

			Logger.d(TAG, "Didn't consume onKey");
			return false;
		});

		binding.errorStub.setOnInflateListener(this::bindErrorView);

		return binding.getRoot();
	}

	private void bindErrorView(ViewStub viewStub, View view) {
		Button btnErrorRefresh = view.findViewById(R.id.error_refresh_btn);

		btnErrorRefresh.setOnClickListener(v -> onErrorRefresh(viewStub, v));
	}

	/**
	 * Retry from the error view does nothing while offline, so the error view stays up until a
	 * connection exists.
	 */
	private void onErrorRefresh(ViewStub viewStub, View v) {
		if (networkMonitor.isConnected()) {
			restartLoad();
			viewStub.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		reloading = false;

		OldWatchResponse watchResponse = null;
		// Saved positions are adapter rows, which sit one past the teaser index because of the
		// autoplay row. WatchDataModel subtracts one, so the default 1 selects teaser 0.
		int selectedVideoPosition = 1;

		if (savedInstanceState != null) {
			watchResponse = savedInstanceState.getParcelable("extra_watch_view_model");
			playerModel = savedInstanceState.getParcelable("model");
			selectedVideoPosition = savedInstanceState.getInt("extra_position", 1);
			firstTimeTab = savedInstanceState.getBoolean("first_time_tab_key", true);
		} else if (getArguments() != null) {
			selectedVideoPosition = getArguments().getInt("extra_position", selectedVideoPosition);
		}

		OldWatchResponse finalWatchResponse = watchResponse;
		int finalSelectedVideoPosition = selectedVideoPosition;

		// initWatchData runs from this callback, so watchData stays null until the slug arrives.
		// The slug becomes the station id, and each delivery builds a new data model.
		PropertyManager.getInstance(getContext())
				.subscribeSiteSlug(s -> initWatchData(finalWatchResponse, finalSelectedVideoPosition, savedInstanceState, s));

		autoPlay = AutoplayPrefs.getInitialAutoplay(requireContext());
	}

	private void initWatchData(OldWatchResponse watchResponse,
							   int selectedVideoPosition,
							   Bundle savedInstanceState,
							   String siteSlug) throws Exception {
		watchData = new WatchDataModel(
				getContext(),
				NewsApplication.from(requireContext()),
				io.reactivex.schedulers.Schedulers.io(),
				watchResponse,
				siteSlug,
				PropertyManager.getInstance(getContext()).getWatchSection(),
				selectedVideoPosition);

		// Without a cached response, a network load starts. With a restored one, the list renders
		// with toFront and needsRender true, so the saved selection is highlighted instead of
		// teaser 0 being played, and the existing player is hooked back to this listener.
		if (watchData.hasNoResponse()) {
			loadWatchData();
		} else if (savedInstanceState == null) {
			renderTeasers(false);
		} else {
			needsRender = true;

			renderTeasers(true);

			VideoPlayerFragment vpf = findVideoPlayer();
			if (vpf != null) {
				vpf.setStateListener(this);
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// The host activity must implement SnackbarListener; errors and retries go through
			// it.
			snackbarListener = (SnackbarListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(getContext().toString()
					+ " must implement SnackbarListener");
		}
	}

	/**
	 * Shows the spinner, drops any earlier subscription and subscribes a new observer. Each
	 * loadTeasers call also moves the model's page offset on by 18.
	 */
	private void loadWatchData() {
		binding.swipeRefresh.setRefreshing(true);

		cancelLoad();

		watchDataObserver = new io.reactivex.observers.DisposableObserver<List<OldWatchTeaser>>() {
			@Override
			public void onNext(List<OldWatchTeaser> watchTeasers) {
				onTeasersLoaded(watchTeasers);
			}

			public void onTeasersLoaded(List<OldWatchTeaser> watchTeasers) {
				Logger.d(TAG, "Adding " + watchTeasers.size() + " watch teasers");
				// On a reload, old teasers are cleared from both the model and the adapter. The
				// adapter holds its own list, built from the copy that takePendingTeasers returns.
				if (reloading && adapter != null) {
					watchData.clearResponseTeasers();
					adapter.clearTeasers();
					adapter.setEndReached(false);
				}

				// Pages pass through the model's pending list so that renderTeasers can append
				// them to the response and to the adapter in one step.
				watchData.setPendingTeasers(watchTeasers);

				renderTeasers(false);

				reloading = false;
			}

			@Override
			public void onError(Throwable throwable) {
				Logger.e(TAG, "Error in Watch Data Observer", throwable);
				binding.swipeRefresh.setRefreshing(false);

				// With nothing loaded yet, the full error view is shown. If teasers are already on
				// screen, a snackbar is shown instead and they stay visible.
				if (watchData.hasNoResponse()) {
					showErrorStub();
				} else {
					showErrorSnackbar();
				}

				reloading = false;
			}

			@Override
			public void onComplete() {
				Logger.d(TAG, "Received onComplete in mObserver in onRetrieveData");
				binding.swipeRefresh.setRefreshing(false);
				// Completion means there are no more pages. Endless scrolling is detached and the
				// footer switches to its end message.
				binding.watchRecycler.clearOnScrollListeners();

				adapter.setEndReached(true);
			}
		};

		// The load goes through the inherited loadObservable with this loader id. loadTeasers
		// subscribes on the io scheduler, and the callbacks are moved to the main thread because
		// they touch views.
		loadObservable(watchData.loadTeasers(), R.id.loader_watch_data)
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(watchDataObserver);
	}

	private void renderTeasers(boolean toFront) {
		Logger.d(TAG, "Rendering Watch Teasers");

		// The first page creates the adapter and later pages are appended. takePendingTeasers
		// returns null when nothing is pending, and both the constructor and addTeasers accept
		// null.
		if (adapter == null) {
			adapter = new WatchTeaserAdapter(watchData.takePendingTeasers(), autoPlay, this, this, getContext());
			binding.watchRecycler.setAdapter(adapter);
		} else {
			adapter.addTeasers(watchData.takePendingTeasers());
		}

		// Added again on each render because restartLoad and onComplete remove all scroll
		// listeners.
		binding.watchRecycler.addOnScrollListener(scrollListener);

		// First render after creation or after a reload: the selection goes back to teaser 0 and
		// it plays, starting on its own only when this render came from a reload.
		if (!needsRender) {
			needsRender = true;
			playTeaser(watchData.resetToFirstTeaser(), reloading, false);
			adapter.highlightPosition(watchData.getSelectedIndex());
		} else if (toFront) {
			adapter.highlightPosition(watchData.getSelectedIndex());

			// The restored index is checked against the teaser count before its title and live
			// badge are shown.
			if (watchData.getResponse() != null
					&& watchData.getResponse().getTeasers() != null
					&& watchData.getSelectedIndex() >= 0
					&& watchData.getResponse().getTeasers().size() > watchData.getSelectedIndex()) {

				OldWatchTeaser mSelectedWatchTeaser = watchData.currentTeaser();

				if (mSelectedWatchTeaser != null) {
					binding.videoTitle.setText(mSelectedWatchTeaser.getTitle());
					if (!isLandscape) {
						updateLiveState(mSelectedWatchTeaser.getIsLive());
					}
				}
			}
		}

		binding.swipeRefresh.setRefreshing(false);
	}

	private void playTeaser(@Nullable OldWatchTeaser teaser, boolean autoPlay, boolean skipPreRoll) {
		if (teaser == null) {
			Logger.d(TAG, "Attempted to Add/Update VideoPlayerFragment with a NULL Teaser");
			return;
		}

		String eventCategory;
		String eventLabel;
		String playerAction;

		// The video type picks the analytics category and pre-roll label: 1 gives Livestream, 3
		// gives On Demand, 2 gives the weather label, and any other type reports NOT_SET.
		if (teaser.getVideoType() == 1) {
			eventCategory = "Livestream";
			eventLabel = "Livestream Pre-Roll";
		} else if (teaser.getVideoType() == 3) {
			eventCategory = "On Demand";
			eventLabel = "On Demand Pre-Roll";
		} else if (teaser.getVideoType() == 2) {
			eventCategory = "On Demand";
			eventLabel = "Weather Video Pre-Roll";
		} else {
			eventCategory = "NOT_SET";
			eventLabel = "NOT_SET";
		}

		if (teaser.getVideoType() == 2) {
			playerAction = "Weather Cast";
		} else {
			playerAction = teaser.getAnalyticsLabel();
		}

		String contentLabel = teaser.getVideoType() == 2
				? "Weather Cast" : teaser.getAnalyticsLabel();

		String adUnit = PropertyManager.getInstance(getContext()).getWatchDfpAdUnit();
		String adTargeting = AdUtils.getAdTargeting(adUnit);

		// Building from the previous model keeps any setting not set below. Only the very first
		// call starts from the video url alone.
		VideoPlayerModel.Builder builder = playerModel == null
				? new VideoPlayerModel.Builder(teaser.getVideoUrl())
				: new VideoPlayerModel.Builder(playerModel)
				.setVideoUrl(teaser.getVideoUrl());

		playerModel = builder
				.setAdTargeting(adTargeting)
				.setAdUnit(adUnit)
				.setTitle(teaser.getTitle())
				.setThumbUrl(teaser.getThumbUrl())
				.setAutoPlay(autoPlay)
				.setSkipPreRoll(skipPreRoll)
				.setCaptionsEnabled(captionsEnabled)
				.setSeekable(!teaser.getIsLive())
				.build();


		VideoPlayerFragment vpf = findVideoPlayer();

		AnalyticsInfo analyticsInfo = new AnalyticsInfo(eventLabel, playerAction, eventCategory, contentLabel);
		// One tracker is created and afterwards updated in place. It is handed to the player only
		// when the player fragment is first added.
		if (analyticsTracker == null) {
			analyticsTracker = new AdTracker(requireContext(), analyticsInfo);
		} else {
			analyticsTracker.update(eventLabel, playerAction, eventCategory, contentLabel);
		}

		// An existing player just takes the new model. Otherwise a player fragment is created,
		// wired to this listener and the tracker, and placed in the player frame.
		if (vpf != null) {
			vpf.setModel(playerModel);
		} else {
			// Added under TAG so findVideoPlayer finds it and later teasers reuse it through
			// setModel.
			vpf = VideoPlayerFragment.newInstance(playerModel, null);

			vpf.setStateListener(this);
			vpf.setAdTracker(analyticsTracker);

			FragmentTransaction ft = requireFragmentManager().beginTransaction();

			ft.replace(R.id.watch_player_frame, vpf, TAG);
			ft.commit();
		}

		binding.videoTitle.setText(teaser.getTitle());
		if (!isLandscape) {
			updateLiveState(teaser.getIsLive());
		}
	}

	private void updateLiveState(boolean live) {
		binding.onDemandIndicator.setVisibility(live ? View.GONE : View.VISIBLE);
		binding.liveIndicator.setVisibility(live ? View.VISIBLE : View.GONE);
	}

	private VideoPlayerFragment findVideoPlayer() {
		// Finds the player by the tag playTeaser adds it under. Returns null before the first add,
		// or when that tag holds some other fragment type.
		Fragment vpf = requireFragmentManager().findFragmentByTag(TAG);
		if (vpf instanceof VideoPlayerFragment) {
			return (VideoPlayerFragment) vpf;
		}

		return null;
	}

	/**
	 * Full restart. reloading makes onNext wipe the old teasers, and needsRender false makes the
	 * next render replay teaser 0. The scroll listener is reset and then detached until
	 * renderTeasers adds it again.
	 */
	private void restartLoad() {
		reloading = true;
		snackbarListener.onRetry();
		needsRender = false;
		scrollListener.reset();
		loadWatchData();
		binding.watchRecycler.clearOnScrollListeners();
	}

	private void enterFullscreen() {
		isLandscape = true;
		requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	private void exitFullscreen() {
		isLandscape = false;
		requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void showErrorStub() {
		// The stub can inflate only once, so later errors just make the inflated view visible
		// again.
		if (!binding.errorStub.isInflated()) {
			binding.errorStub.getViewStub().inflate();
		} else {
			binding.errorStub.getRoot().setVisibility(View.VISIBLE);
		}
	}

	private void showErrorSnackbar() {
		binding.swipeRefresh.setRefreshing(false);

		String errorMessage;
		String btnLabel;
		// The message and button label depend on whether the device is currently connected.
		if (!networkMonitor.isConnected()) {
			errorMessage = getString(R.string.err_snackbar_msg_not_connected);
			btnLabel = getString(R.string.err_snackbar_action_refresh);
		} else {
			errorMessage = getString(R.string.err_snackbar_msg_something_went_wrong);
			btnLabel = getString(R.string.err_snackbar_action_try_again);
		}

		snackbarListener.showSnackbar(
				R.id.snackbar_err_frame_layout,
				errorMessage,
				Snackbar.LENGTH_INDEFINITE,
				btnLabel,
				this::onSnackbarRetry,
				true);
	}

	private void onSnackbarRetry(View v) {
		restartLoad();
	}

	private void cancelLoad() {
		// Nulling the field after dispose tells the scroll listener that no load is running.
		if (watchDataObserver != null) {
			watchDataObserver.dispose();
			watchDataObserver = null;
		}
	}

	@Override
	public void onRefresh() {
		// this prevents rapid refresh flashing: after a refresh,
		// further refresh requests are ignored for 5 seconds.
		if (refreshReady.getAndSet(false)) {
			restartLoad();
			binding.swipeRefresh.postDelayed(this::resetRefreshFlag, 5000);
		} else {
			// A rejected refresh hides the spinner that the swipe gesture already showed.
			binding.swipeRefresh.setRefreshing(false);
		}
	}

	private void resetRefreshFlag() {
		refreshReady.set(true);
	}

	@Override
	public void onUserCaptionsChange(boolean captionsEnabled) {
		this.captionsEnabled = captionsEnabled;
		AutoplayPrefs.setCaptionsEnabled(requireContext(), this.captionsEnabled);
	}

	@Override
	public void onContentEnded() {
		// Moves on only when a later teaser exists. For example, with 5 teasers and index 2
		// selected, teaser 3 plays without its pre-roll, starting on its own only if autoplay is
		// on, and row 4 is highlighted.
		if (watchData.hasNextTeaser()) {
			Logger.d(TAG, "onVideoEnded() Position - " + watchData.getSelectedIndex());

			adapter.highlightPosition(watchData.getSelectedIndex());
			OldWatchTeaser nextVideo = watchData.nextTeaser();
			if (nextVideo != null) {
				playTeaser(nextVideo, autoPlay, true);
				adapter.highlightPosition(watchData.getSelectedIndex());
				if (autoPlay) {
					NewsApplication.getAnalytics(requireContext()).trackEvent("On Demand", "Auto play", nextVideo.getAnalyticsLabel());
				}
			}

		}
	}

	@Override
	public void onFullscreenEnable() {
		enterFullscreen();
	}

	@Override
	public void onFullscreenDisable() {
		exitFullscreen();
	}

	@Override
	public void refresh() {
		if (binding != null && binding.watchRecycler != null) {
			binding.watchRecycler.smoothScrollToPosition(0);
		}
	}

	@Override
	public void onTeaserSelected(int teaserPosition) {
		Logger.d(TAG, "onItemSelected()" + " index: " + teaserPosition);

		// Choosing the teaser that is already selected does nothing. A different one always starts
		// playing with its pre-roll, whatever the autoplay setting.
		if (watchData.getSelectedIndex() != teaserPosition) {
			OldWatchTeaser newTeaser = watchData.teaserAt(teaserPosition);
			NewsApplication.getAnalytics(requireContext())
					.trackEvent("Teaser", "Select", newTeaser.getAnalyticsLabel());

			playTeaser(newTeaser, true, false);
		}
	}

	@Override
	public void onAutoPlayChanged(boolean autoplay) {
		AutoplayPrefs.setAutoplay(requireContext(), autoplay);
		this.autoPlay = autoplay;

		if (autoplay) {
			NewsApplication
					.getAnalytics(requireContext())
					.trackEvent("Watch Now",
							"click",
							"Turn on Autoplay");
		} else {
			NewsApplication
					.getAnalytics(requireContext())
					.trackEvent("Watch Now",
							"click",
							"Turn off Autoplay");
		}
	}

	@Override
	public void onPageShown() {
		Logger.i(TAG, "On Tab Selected Being Called");

		VideoPlayerFragment videoPlayer = findVideoPlayer();
		if (videoPlayer != null) {
			if (firstTimeTab) {
				// The first showing of the tab restarts at teaser 0 with the stored autoplay
				// preference. firstTimeTab is saved in the bundle, so recreating the fragment does
				// not repeat this.
				playTeaser(watchData.resetToFirstTeaser(), AutoplayPrefs.getAutoplay(requireContext()), false);
				firstTimeTab = false;
			}

			// The player resumes only when the stored autoplay preference is on.
			if (AutoplayPrefs.getAutoplay(getContext())) {
				videoPlayer.resume();
			}
		}
	}

	/**
	 * Pauses the {@link VideoPlayerFragment} when the user switches to a different tab
	 */
	@Override
	public void onPageHidden() {
		Logger.i(TAG, "On Other Tab Selected Being Called");

		VideoPlayerFragment videoPlayer = findVideoPlayer();
		if (videoPlayer != null) {
			videoPlayer.pause();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A first load or reload cut off by onStop is started again.
		if (loadInterrupted) {
			loadInterrupted = false;
			loadWatchData();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// loadWatchData shows the spinner, and the render, error and completion paths hide it. So
		// a stop while it still spins means a load was cut off.
		loadInterrupted = binding.swipeRefresh.isRefreshing();
		cancelLoad();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// Saves the response with every page loaded so far. extra_position is the adapter row, one
		// past the teaser index, and WatchDataModel takes the one away on restore.
		outState.putParcelable("extra_watch_view_model", watchData != null ? watchData.getResponse() : null);
		outState.putParcelable("model", playerModel);
		if (adapter != null) {
			outState.putInt("extra_position", adapter.getSelectedPosition());
		}

		outState.putBoolean("first_time_tab_key", firstTimeTab);

		super.onSaveInstanceState(outState);
	}

	/**
	 * Set the player container to a fixed height for portrait and to match parent for landscape.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Landscape lets the player fill the screen and hides both badges. Portrait restores the
		// fixed height and shows the badge for the current teaser. isLandscape is kept in step
		// here as well, for rotations that do not come from the player.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

			binding.playerContainer.setLayoutParams(layoutParams);
			binding.onDemandIndicator.setVisibility(View.GONE);
			binding.liveIndicator.setVisibility(View.GONE);

			isLandscape = true;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			int newWatchPlayerHeight = getResources().getDimensionPixelSize(R.dimen.watch_player_vertical_height);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, newWatchPlayerHeight);

			binding.playerContainer.setLayoutParams(layoutParams);

			OldWatchTeaser mSelectedWatchTeaser = watchData.currentTeaser();
			if (mSelectedWatchTeaser != null) {
				updateLiveState(mSelectedWatchTeaser.getIsLive());
			}

			isLandscape = false;
		}
	}
}
