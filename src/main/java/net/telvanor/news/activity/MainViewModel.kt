/*
 * Holds the main screen's tab choice across configuration changes. A position is stored only once
 * it is set. Until then tabPosition derives it from the intent, so intent must be assigned before
 * the position is read. Tab ids and names live in two parallel arrays, and positions index both of
 * them.
 */
package net.telvanor.news.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.auth.PropertyRepository
import app.property.AppConfig
import com.rensara.android.kgbt.R

/**
 * The main screen's state: the selected tab (first from the deep link's tab, "deep_link_nav_model"),
 * the link that Explore opens, and which tabs are on.
 */
class MainViewModel(private val propertyRepository: PropertyRepository) : ViewModel() {

    var uri: Uri? = null
    var intent: Intent? = null
    var isExploreActive: Boolean = false
    private var selectedPosition: Int? = null

    /**
     * Reads fall back to the deep-link tab until a position is set. For example, an extra of
     * R.id.tab_watch gives 3 while selectedPosition is still null.
     */
    var tabPosition: Int
        get() = selectedPosition ?: defaultTabPosition
        set(value) {
            selectedPosition = value
        }

    val defaultTabPosition: Int
        get() {
            // No intent and an extra of 0 both lead to position 0.
            val tabId = intent?.getIntExtra("deep_link_nav_model", 0) ?: 0
            return if (tabId == 0) 0 else getFragmentPosition(tabId)
        }

    val selectedTabId: Int
        get() = TAB_IDS[tabPosition]

    /**
     * True only when the Explore tab is selected and the active flag is set; the tab alone is not
     * enough.
     */
    val isExploreSelected: Boolean
        get() = selectedTabId == R.id.tab_explore && isExploreActive

    val isExploreEnabled: Boolean
        get() = true

    val isWeatherEnabled: Boolean
        get() = true

    val isNewWatchEnabled: Boolean
        get() = propertyRepository.isNewWatchEnabled(AppConfig.INSTANCE.flavor)

    /**
     * indexOf returns -1 for an id that is not in TAB_IDS, and coerceAtLeast turns that into 0.
     * Unknown ids therefore map to the newsfeed position and never to an invalid index.
     */
    fun getFragmentPosition(tabId: Int): Int = TAB_IDS.indexOf(tabId).coerceAtLeast(0)

    fun selectTab(tabId: Int) {
        tabPosition = getFragmentPosition(tabId)
    }

    /** Only the watch tab turns with the phone (its videos); the others stay upright. */
    fun getOrientation(tabId: Int): Int =
        if (tabId == R.id.tab_watch) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    fun getTabName(tabId: Int): String = TAB_NAMES[getFragmentPosition(tabId)]

    companion object {
        private val TAB_IDS = intArrayOf(R.id.tab_newsfeed, R.id.tab_weather, R.id.tab_explore, R.id.tab_watch, R.id.tab_settings)
        /**
         * Must keep the same order and length as TAB_IDS, because getTabName indexes this array
         * with positions taken from TAB_IDS.
         */
        private val TAB_NAMES = arrayOf("Newsfeed", "Weather", "Explore", "Watch", "Settings")
    }
}
