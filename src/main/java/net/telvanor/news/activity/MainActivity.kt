/*
 * Hosts a bottom-bar tab screen whose ViewPager pages are the newsfeed, weather, explore, watch
 * and settings fragments, and routes incoming deep links either to a story screen or to the
 * explore tab. A tab selection goes from the bottom bar listener into the view model, which maps
 * the tab id to a pager position, and from there to the pager, the action bar and each page's
 * visibility callbacks. The view model's uri and tabPosition are the shared state. They are
 * restored from the saved bundle before handleIntent runs, changed by handleIntent and openUrl,
 * and applied to the UI again by refreshSelectedTab on every resume. Pages are found by the tags
 * FragmentPagerAdapter gives them, so a lookup returns null until the pager has created that page.
 */
package net.telvanor.news.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ads.AdManager
import com.rensara.android.kgbt.R
import com.roughike.bottombar.OnTabReselectListener
import com.roughike.bottombar.OnTabSelectListener
import app.databinding.ActivityMainBinding
import logging.Logger
import net.telvanor.news.NewsApplication
import net.telvanor.news.api.model.LandingPageModel
import net.telvanor.news.explore.ExploreFragment
import net.telvanor.news.explore.ExploreFragment.ExploreFragmentCallback
import net.telvanor.news.settings.SettingsFragment
import net.telvanor.news.story.StoryDetailsActivity
import net.telvanor.news.view.BottomBarViewPager
import net.telvanor.news.weather.WeatherFragment
import newsfeed.NewsfeedFragment
import app.property.AutoplayPrefs
import app.property.PropertyManager
import app.property.UrlUtils
import app.ui.Refreshable
import watch.WatchFragment
import watch.WatchFragment2

class MainActivity : BaseActivity<MainViewModel>(), ExploreFragmentCallback {
    private lateinit var binding: ActivityMainBinding
    private lateinit var propertyManager: PropertyManager
    private lateinit var adapter: TabPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        propertyManager = PropertyManager.getInstance(this)

        // Ads
        AdManager.getInstance().init(this)

        // Restoring runs before handleIntent, so a uri carried by the intent replaces the restored
        // one.
        if (savedInstanceState != null) {
            viewModel.uri = savedInstanceState.getParcelable("extra_model")
            // When the bundle lacks this key, the view model's default tab position is used.
            viewModel.tabPosition =
                savedInstanceState.getInt("Extra_tab_position", viewModel.defaultTabPosition)
        }
        handleIntent(intent)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)

        //BottomBarView
        val tabCount = binding.bottomBar.getTabCount()
        // landingPageModel is read once here; later uri changes reach Explore only through
        // notifyDataChangedAtPosition, which reads the current value again.
        adapter = TabPagerAdapter(supportFragmentManager, tabCount, landingPageModel)
        val viewPager: BottomBarViewPager = binding.viewPager
        viewPager.adapter = adapter
        // A limit of count minus one keeps every page attached. With five tabs the limit is four,
        // so after creation all fragments stay findable by tag and all receive visibility
        // callbacks.
        viewPager.offscreenPageLimit = adapter.count - 1
        binding.bottomBar.setDefaultTabPosition(viewModel.tabPosition)
        binding.bottomBar.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(tabId: Int) {
                Logger.debug("MainActivity", "On Tab Select Listener")
                // The orientation is set per tab before the page switch happens.
                this@MainActivity.requestedOrientation = viewModel.getOrientation(tabId)
                val tabName = viewModel.getTabName(tabId)
                NewsApplication.from(this@MainActivity.applicationContext).currentSection = tabName
                viewModel.selectTab(tabId)
                // The pager position is read back from viewModel.tabPosition after selectTab, so
                // these two calls must stay in this order. Passing false jumps to the page without
                // a scroll animation.
                binding.viewPager.setCurrentItem(viewModel.tabPosition, false)
                updateActionBar(tabId)
                val count = adapter.count
                // Each created page that implements PageVisibilityListener gets exactly one call:
                // onPageShown if it is the fragment at the selected tab's position, otherwise
                // onPageHidden. Pages not yet created come back null and fail the is check.
                for (i in 0 until count) {
                    val fragment = adapter.getFragmentAt(i)
                    if (fragment is PageVisibilityListener) {
                        if (adapter.getFragmentAt(viewModel.getFragmentPosition(tabId)) == fragment) {
                            fragment.onPageShown()
                        } else {
                            fragment.onPageHidden()
                        }
                    }
                }
            }
        })
        // Reselecting the current tab refreshes its page only if the page implements Refreshable;
        // otherwise nothing happens.
        binding.bottomBar.setOnTabReselectListener(object : OnTabReselectListener {
            override fun onTabReSelected(tabId: Int) {
                val fragment: Fragment? =
                    adapter.getFragmentAt(viewModel.getFragmentPosition(tabId))
                if (fragment is Refreshable) {
                    fragment.refresh()
                }
            }
        })
        alertsEnabled = true
        alertsRecyclerView = binding.alertsRecyclerview
    }

    inner class TabPagerAdapter(
        manager: FragmentManager,
        private val pageCount: Int,
        private val landingModel: LandingPageModel?
    ) : FragmentPagerAdapter(manager) {
        /**
         * Positions 0 to 4 map to fixed fragments, and any other position yields null.
         */
        override fun getItem(position: Int): Fragment? {
            when (position) {
                0 -> return NewsfeedFragment.newInstance()
                1 -> return WeatherFragment.newInstance()
                // Explore receives the landing model captured when the adapter was built, not the
                // current one.
                2 -> return ExploreFragment.newInstance(landingModel)
                // The watch variant is chosen from the view model flag at the moment the pager
                // creates this page.
                3 -> return if (viewModel.isNewWatchEnabled) {
                    WatchFragment2()
                } else {
                    WatchFragment.newInstance()
                }

                4 -> return SettingsFragment.newInstance()
            }
            return null
        }

        override fun getCount(): Int {
            return pageCount
        }

        /**
         * Only position 2 has an action: it pushes the current landingPageModel into Explore.
         * Other positions do nothing after the null check.
         */
        fun notifyDataChangedAtPosition(position: Int) {
            val fragment = getFragmentAt(position)
            if (fragment == null) {
                Logger.error(
                    "MainActivity",
                    "Fragment is NULL in notifyDataChangedAtPosition, for position: $position"
                )
                // When no fragment with that tag is attached yet, only an error is logged.
                return
            }
            when (position) {
                2 -> (fragment as ExploreFragment).showLandingPage(landingPageModel)
            }
        }

        fun getFragmentAt(position: Int): Fragment? {
            return supportFragmentManager.findFragmentByTag(makeFragmentTag(position))
        }

        // Based upon the implementation of FragmentPagerAdapter.makeFragmentTag
        private fun makeFragmentTag(position: Int): String {
            // Position 2 gives "android:switcher:" followed by the view_pager id and ":2". This
            // must match the tag FragmentPagerAdapter assigns, or every lookup returns null.
            return "android:switcher:${R.id.view_pager}:" + position
        }
    }

    val isExploreAvailable: Boolean get() = viewModel.isExploreEnabled
    val isWeatherAvailable: Boolean get() = viewModel.isWeatherEnabled

    /**
     * Explore shows the bar with an up arrow and the section title only when isExploreSelected.
     * Watch sets its title but hides the bar. Weather hides the bar and leaves the title
     * unchanged. Unknown ids change nothing.
     */
    private fun updateActionBar(tabId: Int) {
        val actionBar = supportActionBar ?: return
        when (tabId) {
            R.id.tab_explore -> {
                if (viewModel.isExploreSelected) {
                    actionBar.setDisplayHomeAsUpEnabled(true)
                    actionBar.show()
                    binding.toolbarTitle.text = toolbarTitle
                } else {
                    actionBar.hide()
                }
            }
            R.id.tab_newsfeed -> {
                actionBar.setDisplayHomeAsUpEnabled(false)
                actionBar.show()
                binding.toolbarTitle.setText(R.string.action_bar_newsfeed)
            }
            R.id.tab_settings -> {
                actionBar.setDisplayHomeAsUpEnabled(false)
                actionBar.show()
                binding.toolbarTitle.setText(R.string.action_bar_settings)
            }
            R.id.tab_watch -> {
                actionBar.hide()
                binding.toolbarTitle.setText(R.string.action_bar_watch)
            }
            R.id.tab_weather -> actionBar.hide()
            else -> {}
        }
    }

    /**
     * Runs on every resume. It moves the bottom bar only when it disagrees with
     * viewModel.tabPosition, then reapplies the pager position, Explore data and action bar state,
     * so uri changes from openUrl or a new intent become visible.
     */
    private fun refreshSelectedTab() {
        if (viewModel.tabPosition != binding.bottomBar.currentTabPosition) {
            binding.bottomBar.selectTabAtPosition(viewModel.tabPosition, false)
        }
        binding.viewPager.currentItem = viewModel.tabPosition
        adapter.notifyDataChangedAtPosition(viewModel.tabPosition)
        updateActionBar(viewModel.selectedTabId)
    }

    private val toolbarTitle: String
        get() {
            // Stays empty when there is no uri or no section matches it.
            var result = ""
            val uri = viewModel.uri
            if (uri != null) {
                val section = propertyManager.getSectionPageFromUri(uri)
                if (section != null) {
                    result = section.title
                }
            }
            return result
        }

    private val landingPageModel: LandingPageModel?
        get() {
            // A two-segment path without the story path is looked up as a section page, for
            // example /news/local. A one-segment path such as /news gets a new model holding that
            // path. Zero or three or more segments give null.
            var landingPage: LandingPageModel? = null
            viewModel.uri?.let { uri ->
                if (uri.pathSegments.size == 2 && uri.path != null && !uri.path!!.contains(getString(R.string.in_app_linking_story_path))) {
                    landingPage = propertyManager.getSectionPageFromUri(uri) as LandingPageModel?
                } else if (uri.pathSegments.size == 1) {
                    landingPage = LandingPageModel()
                    landingPage?.setPath(uri.path)
                }
            }
            return landingPage
        }

    /**
     * Keeps the intent and its uri in the view model. Links with at most two segments and no story
     * path stay as the uri for the tabs; all other links open a story.
     */
    private fun handleIntent(intent: Intent) {
        viewModel.intent = intent
        intent.data?.let { intentData ->
            viewModel.uri = intentData
            // For example, /news/local is kept for Explore, while /news/local/abc opens story abc.
            // A short path that contains the story path still goes on to open a story.
            if (intentData.pathSegments.size <= 2 && intentData.path?.contains(getString(R.string.in_app_linking_story_path)) != true) {
                intent.data = null
                return
            }
            // the last path segment is the uuid of the story to open
            val storyUuid = intentData.lastPathSegment
            // When there is no usable last segment, nothing opens and the intent data is left in
            // place.
            if (storyUuid.isNullOrEmpty()) {
                return
            }
            val params: HashMap<String, String> = HashMap()
            val keys = intentData.queryParameterNames
            for (key in keys) {
                val value = intentData.getQueryParameter(key)
                // getQueryParameter returns the first decoded value, so a repeated key keeps only
                // its first value.
                if (value != null) {
                    params[key] = value
                }
            }
            // The ad unit and the ads for the story come from the section part of the link.
            val sectionPath = UrlUtils.getSectionPath(intentData)
            val dfpAdUnitId = propertyManager.getDfpAdUnitForPath(sectionPath)
            val ads = propertyManager.getAdsForPath(sectionPath)
            StoryDetailsActivity.startWithStoryUuid(
                this,
                storyUuid,
                params,
                dfpAdUnitId,
                ads
            )
        }
        intent.data = null
    }

    /**
     * A touch-down outside the focused EditText clears its focus and hides the keyboard. The event
     * is still dispatched normally afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            val action = ev.action
            if (action == MotionEvent.ACTION_DOWN) {
                val currentFocus = currentFocus
                if (currentFocus is EditText) {
                    val outRect = Rect()
                    currentFocus.getGlobalVisibleRect(outRect)
                    // getGlobalVisibleRect gives screen coordinates, which is why the raw screen
                    // positions of the touch are compared.
                    if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        currentFocus.clearFocus()
                        val inputMethodManager =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(
                            currentFocus.getWindowToken(), 0
                        )
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Only the view model changes here. Nothing in this method refreshes the UI;
     * refreshSelectedTab applies the change on the next onResume.
     */
    override fun openUrl(url: String?) {
        if (url != null) {
            viewModel.uri = UrlUtils.toUri(url)
            viewModel.isExploreActive = true
        } else {
            viewModel.uri = null
            viewModel.isExploreActive = false
        }
    }

    override fun onResume() {
        super.onResume()
        refreshSelectedTab()
    }

    override fun onDestroy() {
        // Autoplay preferences reset only when the activity is really finishing, not when it is
        // recreated.
        if (isFinishing) {
            AutoplayPrefs.reset(this)
        }
        super.onDestroy()
    }

    /**
     * Landscape hides the bottom bar and alerts, and portrait shows them. Any other orientation
     * value leaves visibility as it was.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.bottomBar.visibility = View.GONE
                binding.alertsRecyclerview.visibility = View.GONE
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.bottomBar.visibility = View.VISIBLE
                binding.alertsRecyclerview.visibility = View.VISIBLE
            }
        }
    }

    /**
     * These keys must match those read in onCreate exactly, including the capital E in
     * Extra_tab_position.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putParcelable("extra_model", viewModel.uri)
        outState?.putInt("Extra_tab_position", viewModel.tabPosition)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Intents without extras are ignored, even when they carry a data uri.
        if (intent != null && intent.extras != null) {
            handleIntent(intent)
        }
    }

    /**
     * Implemented by pages that need to know when tab selection shows or hides them.
     */
    interface PageVisibilityListener {
        fun onPageShown()
        fun onPageHidden()
    }

    companion object
}
