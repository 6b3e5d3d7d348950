package watch

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.rensara.android.kgbt.R
import com.zaltevio.android.video.VideoPlayerFragment
import com.zaltevio.android.video.VideoStateListener
import app.databinding.WatchBinding
import app.property.AdTracker
import app.property.AppConfig
import app.property.AutoplayPrefs
import app.ui.BaseFragment
import app.ui.Refreshable
import app.util.ObserveOnceKt
import app.watch.NetworkState
import logging.Logger
import app.widget.SpacingDecoration
import net.telvanor.news.NewsApplication
import net.telvanor.news.activity.MainActivity
import net.telvanor.news.api.model.WatchSection
import net.telvanor.news.api.model.WatchTeaser
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [BaseFragment] that represents the selecting a Video Playlist from a list of all the
 * available Watch [WatchSection]s and then displaying the Teasers in that playlist and allowing
 * the user to watch them inline or in full screen mode.
 */
class WatchFragment2 : BaseFragment<WatchViewModel>(),
    VideoStateListener,
    Refreshable,
    MainActivity.PageVisibilityListener {

    private lateinit var binding: WatchBinding

    private var adTracker: AdTracker? = null

    private val refreshAllowed = AtomicBoolean(true)

    private var isFullscreen = false

    private var shouldResumePlayer = false

    private var otherTabSelected = false

    private var portraitHeight = 0

    private var scrollOnNextLoad = false

    private var firstTabSelect = true

    // Index of the section loaded when the sections list arrives
    private var sectionIndex = 0

    private var defaultTeaserIndex = 0

    private lateinit var siteSlug: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WatchBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this

        // We need to listen for global layout in order to get the
        // portrait height of the fixed video frame so we can set it
        // to that when transitioning back from landscape (otherwise
        // it defaults it to "match_parent", which makes it too large)
        binding.watchVideoFrame.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    portraitHeight = binding.watchVideoFrame.height
                    val observer = binding.watchVideoFrame.viewTreeObserver
                    // The listener is removed after its first call, so portraitHeight keeps the
                    // height from the first layout and a later landscape layout cannot overwrite
                    // it.
                    if (observer.isAlive) {
                        binding.watchVideoFrame.viewTreeObserver
                            .removeOnGlobalLayoutListener(this)
                    }
                }
            })

        // The root must hold focus in touch mode to receive the back key through the key listener
        // below.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                // In fullscreen, back returns to portrait and consumes the event. Otherwise the
                // event falls through to normal back handling.
                if (isFullscreen) {
                    lockPortrait()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            } else {
                return@setOnKeyListener false
            }
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        observeViewModel()

        // Teaser list for the currently selected section
        val onTeaserSelected: (WatchTeaser) -> Unit = { selectTeaser(it) }
        val onRetry: () -> Unit = { viewModel.retryPaging() }
        val onListChanged: () -> Unit = { refreshTeasers() }
        val adapter = WatchPagedListAdapter(onTeaserSelected, onRetry, onListChanged)
        binding.watchSectionTeasers.layoutManager = LinearLayoutManager(requireContext())
        binding.watchSectionTeasers.adapter = adapter

        binding.watchAutoplayToggle.setOnCheckedChangeListener { _, isChecked ->
            context?.let { AutoplayPrefs.setAutoplay(it, isChecked) }
            // The toggle is also set from stored preferences before the first tab selection; that
            // restore must not be tracked as a user click.
            if (!firstTabSelect) {
                if (isChecked) {
                    trackWatchNow("Turn on Autoplay")
                } else {
                    trackWatchNow("Turn off Autoplay")
                }
            }
        }

        viewModel.networkStateLive.observe(this@WatchFragment2, Observer {
            adapter.setLoadState(it)
            Logger.info(TAG, "Network state message: ${it.msg}")
        })

        // Segmented control at top w/ sections to select a different playlist
        val onSectionSelected: (WatchSection) -> Unit = { selectSection(it) }
        val sectionAdapter = WatchSectionAdapter(onSectionSelected)
        val padding = requireContext().resources.getDimension(R.dimen.watch_section_item_decoration_padding).toInt()
        binding.watchSections.addItemDecoration(SpacingDecoration(padding))
        binding.watchSections.adapter = sectionAdapter

        // Observe the site slug, needed for loading the sections
        viewModel.propertyLiveData.observe(this@WatchFragment2, Observer {
            val property = it.data
            if (property != null) {
                // siteSlug must be set before requestSections, because the sections observer and
                // selectSection both read it, and reading an unset lateinit throws.
                siteSlug = property.siteSlug

                // Load the sections once we have the site slug
                viewModel.requestSections(true)
            } else {
                Logger.warn(TAG, "Error getting siteSlug from property")
            }
        })

        // Observe sections list and load the default section (index)
        viewModel.sectionsLive.observe(this@WatchFragment2, Observer {
            // An empty list leaves the current section and teasers unchanged. Sections kept from
            // before a recreation wait for the property's site slug, which requests them again.
            if (it.isNotEmpty() && this::siteSlug.isInitialized) {
                sectionAdapter.setItems(it, sectionIndex)
                // sectionIndex must be a valid index into the received list.
                viewModel.loadSection(siteSlug, it[sectionIndex])
                viewModel.setLastSection(it[sectionIndex])
            } else {
                Logger.warn(TAG, "No watch sections found")
            }
        })

        // Observe teasers for the currently selected Section
        viewModel.pagedTeasers.observe(this@WatchFragment2, Observer { teasers ->
            Logger.debug(TAG, "Teasers Observed")
            adapter.submitList(teasers)
        })

        // Restore state
        context?.let {
            viewModel.setAutoPlayEnabled(AutoplayPrefs.getAutoplay(it))
            // Setting isChecked fires the toggle listener, which writes the same value back to
            // AutoplayPrefs.
            binding.watchAutoplayToggle.isChecked = AutoplayPrefs.isAutoplay(it)
        }

        viewModel.selectFlavor(AppConfig.defaultFlavor())
    }

    /**
     * Swaps the current video player model for the given teaser
     * and updates the state to reflect the new current video.
     */
    private fun swapVideoPlayer(teaser: WatchTeaser) {
        Logger.debug(TAG, "Swap Video Player Model")
        val videoFragment = getVideoPlayerFragment()

        context?.let { context ->
            if (firstTabSelect) {
                // The inline preference is read only until the first tab selection.
                viewModel.setInline(AutoplayPrefs.isInline(context))
            }
            NewsApplication.from(context).trackEvent("Teaser", "Select", teaser.analytics.label)
        }

        val videoPlayerModel = viewModel.buildPlayerModel(teaser)
        val analyticsInfo = viewModel.buildAnalyticsInfo(teaser)
        viewModel.currentTeaser = teaser

        // A local copy lets the nullable property be smart-cast, and it stays fixed if the field
        // is reassigned in the else branch.
        val adTracker = adTracker
        // If we already have an ad tracker, we just need to replace
        // the analytics info, otherwise we need to recreate it.
        if (adTracker != null) {
            adTracker.updateInfo(
                analyticsInfo.adCategory, analyticsInfo.adLabel,
                analyticsInfo.contentCategory, analyticsInfo.contentLabel)
        } else {
            context?.let { context ->
                // Update or set the ad tracker with the new video analytics
                this@WatchFragment2.adTracker = AdTracker(context, analyticsInfo)
            }
        }

        // An existing player fragment is reused with the new model. Otherwise a new one is
        // created, and this fragment and the ad tracker are registered as its state listeners.
        videoFragment?.setModel(videoPlayerModel)
            ?: run {
                val videoPlayerFragment =
                    VideoPlayerFragment.newInstance(videoPlayerModel, null)
                videoPlayerFragment.addStateListener(this)
                // The tracker is present here only if a context was available above; without one,
                // ad events are not tracked for this player.
                this.adTracker?.let { videoPlayerFragment.addStateListener(it) }

                // With no fragment manager, no player is added and only the title and selection
                // below are updated.
                val fm = fragmentManager
                if (fm != null) {
                    val ft = fm.beginTransaction()
                    ft.replace(R.id.watch_video_frame, videoPlayerFragment, "WatchFragment")
                    ft.commit()
                }
            }

        binding.watchCurrentTitle.text = videoPlayerModel.title

        // Set the visibility of the type label
        binding.watchCurrentType.visibility = viewModel.visibilityFor(teaser.videoType)

        // This cast holds only because onActivityCreated installs a WatchPagedListAdapter on this
        // list.
        val adapter = binding.watchSectionTeasers.adapter as WatchPagedListAdapter
        adapter.select(teaser)
    }

    /**
     * Gets the generic video player fragment.
     */
    private fun getVideoPlayerFragment(): VideoPlayerFragment? {
        val fm = fragmentManager
        val fragment = fm?.findFragmentByTag("WatchFragment")

        if (fragment != null && fragment is VideoPlayerFragment) {
            return fragment
        }
        Logger.debug(TAG, "Get Video Player Fragment is NULL")
        return null
    }

    /**
     * Select a WatchTeaser and display it
     */
    private fun selectTeaser(teaser: WatchTeaser) {
        viewModel.resetSection() // Reset the selectableSection
        swapVideoPlayer(teaser)
    }

    /**
     * Select a different Section and load its teaser list
     */
    private fun selectSection(section: WatchSection) {
        // This flag is consumed by refreshTeasers, which scrolls the new section's list to the top
        // once.
        scrollOnNextLoad = true
        viewModel.loadSection(siteSlug, section)
        trackVideoPlaylist("Select", section.name)
        // Clears any refresh spinner left from the previous section.
        binding.watchSectionTeasersRefreshLayout.isRefreshing = false
    }

    /**
     * Teasers were loaded so if we are supposed to scroll on the next load, scroll the list to
     * the top, otherwise just refresh the sectionTeasersList with the same data.
     */
    private fun refreshTeasers() {
        if (scrollOnNextLoad) {
            binding.watchSectionTeasers.scrollToPosition(0)
            scrollOnNextLoad = false
        }
        // Update the selected teaser properly
        viewModel.currentTeaser?.let { teaser ->
            val adapter = binding.watchSectionTeasers.adapter as WatchPagedListAdapter
            adapter.select(teaser)
        }
    }

    private fun observeViewModel() {
        // Observe network refreshing state for showing of main progress bar
        viewModel.refreshStateLive.observe(this, Observer {
            binding.watchSectionTeasersRefreshLayout.isRefreshing = it == NetworkState.LOADING
        })

        // Let people swipe down to refresh the main content
        binding.watchSectionTeasersRefreshLayout.setOnRefreshListener {
            // getAndSet lets only one swipe through until the delayed reset five seconds later;
            // swipes in that window are dropped and their spinner is cleared.
            if (refreshAllowed.getAndSet(false)) {
                viewModel.refreshPaging()
                binding.watchSectionTeasersRefreshLayout.postDelayed({
                    refreshAllowed.set(true)
                }, 5000)
            } else {
                // Prevent spam of refresh requests and countdown to next allowed request
                binding.watchSectionTeasersRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Turns on full screen mode and locks the landscape orientation.
     */
    private fun lockLandscape() {
        // Marked before requesting the orientation, so a back press during the rotation already
        // sees fullscreen.
        isFullscreen = true
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * Turns off full screen mode and locks the portrait orientation.
     */
    private fun lockPortrait() {
        isFullscreen = false
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Method that handles a user's Caption preference change.
     */
    override fun onUserCaptionsChange(captionsEnabled: Boolean) {
        // Set the captions enabled state in the view-model for restoring view state
        viewModel.setCaptionsEnabled(captionsEnabled)

        // Persist the captions enabled state
        context?.let {
            AutoplayPrefs.setCaptionsEnabled(it, captionsEnabled)
        }
    }

    /**
     * Method that notifies the implementer to switch to full screen mode in landscape.
     */
    override fun onFullscreenEnable() {
        lockLandscape()
    }

    /**
     * Method that notifies the implementer to restore the previous screen mode.
     */
    override fun onFullscreenDisable() {
        lockPortrait()
    }

    /**
     * Method that allows the implementer to be made aware of ads beginning.
     */
    override fun onAdStarted() {
        shouldResumePlayer = true // start
    }

    /**
     * Method that allows the implementer to be made aware of ads resuming.
     */
    override fun onAdResumed() {
        shouldResumePlayer = true // resume
    }

    /**
     * Method that allows the implementer to be made aware of ads pausing.
     */
    override fun onAdPaused() {
        // Only set resume to false if another tab hasn't been selected
        if (!otherTabSelected) {
            shouldResumePlayer = false // pause
        }
    }

    /**
     * Method that allows the implementer to be made aware of Main content beginning.
     */
    override fun onContentStart() {
        shouldResumePlayer = true // start
    }

    /**
     * Method that allows the implementer to be made aware of Main content resuming.
     */
    override fun onContentResume() {
        shouldResumePlayer = true // resume
    }

    /**
     * Method that allows the implementer to be made aware of Main content pausing.
     */
    override fun onContentPause() {
        // Only set resume to false if another tab hasn't been selected
        if (!otherTabSelected) {
            shouldResumePlayer = false // pause
        }
    }

    /**
     * Method that is called when a playlist is finished and auto-play can be called.
     */
    override fun onContentEnded() {
        // Only the first value is taken. If liveTeaser is null, or emits null, nothing plays next.
        viewModel.liveTeaser?.let { live -> ObserveOnceKt.observeOnce(live, Observer {
            it?.let {
                // The current fullscreen state carries over to the next teaser.
                viewModel.setFullscreen(isFullscreen)
                swapVideoPlayer(it)
            }
        }) }
    }

    override fun refresh() {
        binding.watchSectionTeasers.smoothScrollToPosition(0)
    }

    /**
     * Called when this page becomes visible.
     *
     * @see {MainActivity.PageVisibilityListener}
     */
    override fun onPageShown() {
        onTabSelected()
    }

    override fun onResume() {
        super.onResume()
        Logger.debug(TAG, "On Resume")
        if (activity is MainActivity) {
            // On resume the tab is reselected only when isWeatherAvailable is true; otherwise
            // selection waits for onPageShown.
            if ((activity as MainActivity).isWeatherAvailable) {
                onTabSelected()
            }
        }
    }

    /**
     * Method that tells the player fragment to begin playing again.
     */
    private fun onTabSelected() {
        Logger.debug(TAG, "On Tab Selected Being Called")
        // Cleared first so that later pause callbacks are treated as pauses made on this tab.
        otherTabSelected = false
        // On the first selection, play the default teaser and send an analytics tracking event
        if (firstTabSelect) {
            // Registered once, on the first selection. It plays the default teaser only while no
            // teaser is current, so later page loads do not replace the user's choice.
            viewModel.pagedTeasers.observe(this@WatchFragment2, Observer { teasers ->
                if (!teasers.isNullOrEmpty() && viewModel.currentTeaser == null) {
                    val teaser = teasers[defaultTeaserIndex]
                    swapVideoPlayer(teaser!!)
                }
            })
            // Set after the observer is registered so later tab selections skip this block. This
            // also turns on autoplay-toggle tracking and stops the inline preference from being
            // reread in swapVideoPlayer.
            firstTabSelect = false
            viewModel.selectedSection?.let {
                trackVideoPlaylist("Auto Select", it.name)
            }
        }
        getVideoPlayerFragment()?.let {
            context?.run {
                // The player resumes only if it was playing or showing an ad when the tab was
                // left.
                if (shouldResumePlayer) {
                    Logger.debug(TAG, "Playing Player")
                    it.play()
                }
            }
        }
    }

    /**
     * Method that tells the player fragment to pause.
     *
     * @see {MainActivity.PageVisibilityListener}
     */
    override fun onPageHidden() {
        Logger.debug(TAG, "On Other Tab Selected Being Called")
        // Set before pausing so the pause callbacks this triggers leave shouldResumePlayer alone,
        // and the player resumes when the tab is shown again.
        otherTabSelected = true
        getVideoPlayerFragment()?.pause()
    }

    /**
     * Method that is used for notifying the fragment that the configuration
     * has changed, resizing the video frame for the new orientation.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        configuration?.let {
            if (it.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Making our video frame match the height of the parent view
                // when in landscape, causing it to be full screen.
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT)
                binding.watchVideoFrame.layoutParams = layoutParams
                // isFullscreen follows the actual orientation, so back handling also works after a
                // rotation that did not come from the player.
                isFullscreen = true
            } else if (it.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Restoring our video frame to its portrait height.
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    portraitHeight)
                // portraitHeight comes from the first layout pass; until that pass has run it is
                // still 0.
                binding.watchVideoFrame.layoutParams = layoutParams
                isFullscreen = false
            }
        }
    }

    /**
     * Method that is used to track a video playlist event.
     *
     * @param action The name of the action.
     * @param label The label of the event.
     */
    private fun trackVideoPlaylist(action: String, label: String) {
        context?.let { NewsApplication.from(it).trackEvent("Video Playlist", action, label) }
    }

    /**
     * Method that is used to track a "Watch Now" click event.
     *
     * @param action The label of the click.
     */
    private fun trackWatchNow(action: String) {
        context?.let { NewsApplication.from(it).trackEvent("Watch Now", "click", action) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val TAG = "WatchFragment"
    }
}
