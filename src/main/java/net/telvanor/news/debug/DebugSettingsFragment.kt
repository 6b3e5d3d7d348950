/*
 * Builds a debug preference screen from the debug_settings XML and connects its entries to a view
 * model. After the base activity-created callback, it passes the app flavor to the view model. It
 * then finds each preference by its string-resource key and attaches a click listener that shows a
 * dialog built from a model the view model supplies; an entry whose model is null gets no
 * listener. The feature-flag summary follows a flags LiveData, and the site-slug entry is seeded
 * once from the flavor's value and then follows user edits.
 */
package net.telvanor.news.debug

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.property.AppConfig as AppFlavor
import app.ui.BasePreferenceFragment
import app.util.ObserveOnceKt.observeOnce
import com.rensara.android.kgbt.R
import net.telvanor.news.authentication.AuthenticationModel
import net.telvanor.news.authentication.LoginDialog
import net.telvanor.news.newsbrief.NewsBriefDialog
import net.telvanor.news.newsbrief.NewsBriefModel
import net.telvanor.news.newsbrief.NewsBriefSignUpDialog
import net.telvanor.news.splash.FeatureSpotlightBlockingModel
import net.telvanor.news.splash.RemoteConfigDeprecationModel
import net.telvanor.news.splash.RemoteConfigDialog
import net.telvanor.news.splash.RemoteConfigUpgradeModel
import net.telvanor.news.splash.SpotlightDialog
import net.telvanor.news.subscriptions.PaywallDialogFragment

/**
 * Allows the development team to set up debug configurations.
 */
class DebugSettingsFragment : BasePreferenceFragment<DebugSettingsViewModel>() {

    /**
     * Becomes true on the first tree click and is never reset here; other code can read it but
     * only this class can write it.
     */
    var preferenceClicked: Boolean = false
        private set

    /**
     * Inflates the hierarchy that every findPreference lookup in onActivityCreated depends on.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.debug_settings, rootKey)
    }

    /**
     * Each findPreference result may be null, and the safe calls then skip that entry without
     * error.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The flavor is handed over before any model lookups below.
        viewModel.setFlavor(AppFlavor.value)

        // This fragment is the lifecycle owner, so the summary is refreshed on each emission while
        // it is active; a null emission keeps the previous summary.
        viewModel.featureFlags.observe(this, Observer { flags ->
            if (flags != null) {
                // Set + output all Feature Flag values.
                val flagPref = preferenceManager.findPreference<Preference>(getString(R.string.settings_debug_feature_flags))
                // The summary shows the flags object's toString output as it is.
                flagPref?.summary = flags.toString()
            }
        })

        // Remote Config Deprecation
        viewModel.getModel("app_deprecation_model",
                RemoteConfigDeprecationModel::class.java)?.let { model ->
            val deprecationDialog = preferenceManager.findPreference<Preference>(getString(R.string.settings_debug_splash_blocking_deprecation))
            // The listener is attached only when getModel returns a non-null model for this key,
            // so otherwise a click on the entry opens nothing.
            deprecationDialog?.onPreferenceClickListener = DeprecationDialogListener(model, this)
        }

        // Remote Config Upgrade
        viewModel.getModel("app_upgrade_model",
                RemoteConfigUpgradeModel::class.java)?.let { model ->
            val upgradeDialog = preferenceManager.findPreference<Preference>(getString(R.string.settings_debug_splash_blocking_upgrade))
            // Same pattern as deprecation with another key and model class; both listeners open
            // RemoteConfigDialog under the tag dialog_remote_config.
            upgradeDialog?.onPreferenceClickListener = UpgradeDialogListener(model, this)
        }

        // News Brief
        viewModel.newsBriefModel?.let { model ->
            val newsBriefDialog = preferenceManager.findPreference<Preference>(getString(R.string.settings_debug_splash_blocking_newsbrief))
            // Shares the tag dialog_newsbrief with the sign-up entry below.
            newsBriefDialog?.onPreferenceClickListener = NewsBriefDialogListener(model, this)
        }

        // Spotlight
        viewModel.getSpotlightModel(0, true)?.let { model ->
            val spotlightDialog = preferenceManager.findPreference<Preference>(getString(R.string.settings_debug_splash_blocking_spotlight))
            // The arguments 0 and true are passed to getSpotlightModel as they stand.
            spotlightDialog?.onPreferenceClickListener = SpotlightDialogListener(model, this)
        }

        // News Brief
        val newsBriefDialogShow = preferenceManager.findPreference<Preference>(getString(R.string.settings_debug_news_brief_sign_up))
        // This entry needs no model, so its listener is attached whenever the preference exists.
        newsBriefDialogShow?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                NewsBriefSignUpDialog.newInstance().show(fragmentManager!!, "dialog_newsbrief")
                return true
            }
        }

        // News Brief override editor
        preferenceManager.findPreference<Preference>(getString(R.string.settings_debug_news_brief_override))
                ?.setOnPreferenceClickListener { DebugSettingsFragment2.companion.newInstance().show(fragmentManager!!, "dialog_news_brief_override"); true }

        // Paywall
        val mvpPaywallDialogMissingShow = preferenceManager.findPreference<Preference>(getString(R.string.settings_debug_mvp_subscription_missing))
        // The two paywall entries differ only in which view model property supplies the model.
        // When that property is null the click shows nothing but still returns true, so the click
        // counts as handled.
        mvpPaywallDialogMissingShow?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                viewModel.paywallMvpModel?.let {
                    // Passes the site URL resource, the model and true; both paywall entries use
                    // the tag dialog_paywall.
                    PaywallDialogFragment.Companion(null).newInstance(getString(R.string.news_site_url), it, true)
                            .show(fragmentManager!!, "dialog_paywall")
                }
                return true
            }
        }

        // Paywall
        val paywallDialogMissingShow = preferenceManager.findPreference<Preference>(getString(R.string.settings_debug_subscription_missing))
        paywallDialogMissingShow?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                viewModel.paywallModel?.let {
                    PaywallDialogFragment.Companion(null).newInstance(getString(R.string.news_site_url), it, true)
                            .show(fragmentManager!!, "dialog_paywall")
                }
                return true
            }
        }

        // Login
        viewModel.authenticationModel?.let { model ->
            val loginDialog = preferenceManager.findPreference<Preference>(getString(R.string.settings_debug_splash_blocking_login))
            // Attached only when authenticationModel is non-null.
            loginDialog?.onPreferenceClickListener = LoginDialogListener(model, this)
        }

        // Site Slug
        val siteSlug = preferenceManager.findPreference<Preference>(getString(R.string.settings_debug_property_file_site_slug)) as EditTextPreference

        // The slug comes from getSiteSlug for the current flavor and is registered through
        // observeOnce; a null slug leaves text and summary untouched.
        observeOnce(viewModel.getSiteSlug(AppFlavor.value), Observer { slug ->
            if (slug != null) {
                // For example, a stored value x with a property-file slug y keeps the text as x,
                // and the summary ends in x.
                if (siteSlug.text.isNullOrEmpty()) {
                    // Only overwrite with property file value if there is currently no value stored.
                    siteSlug.text = slug
                    // The slug is appended directly to the resource prefix with no separator.
                    siteSlug.summary = getString(R.string.settings_debug_property_file_site_slug_summary) + slug
                } else {
                    siteSlug.summary = getString(R.string.settings_debug_property_file_site_slug_summary) + siteSlug.text
                }
            }
        })

        // Returning true lets the preference persist newValue. The summary is built from newValue
        // because the text still holds the old value when this listener runs.
        siteSlug.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
                siteSlug.summary = getString(R.string.settings_debug_property_file_site_slug_summary) + newValue
                return true
            }
        }
    }

    /**
     * Records the click, then returns the base class result unchanged.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        preferenceClicked = true
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Each nested listener keeps its model and the fragment, gets the fragment manager at click
     * time, shows its dialog with false as the second argument, and returns true.
     */
    private class DeprecationDialogListener(private val model: RemoteConfigDeprecationModel,
                                            private val fragment: DebugSettingsFragment) : Preference.OnPreferenceClickListener {
        override fun onPreferenceClick(preference: Preference): Boolean {
            RemoteConfigDialog.newInstance(model, false)
                    .show(fragment.fragmentManager!!, "dialog_remote_config")
            return true
        }
    }

    private class UpgradeDialogListener(private val model: RemoteConfigUpgradeModel,
                                        private val fragment: DebugSettingsFragment) : Preference.OnPreferenceClickListener {
        override fun onPreferenceClick(preference: Preference): Boolean {
            RemoteConfigDialog.newInstance(model, false)
                    .show(fragment.fragmentManager!!, "dialog_remote_config")
            return true
        }
    }

    private class NewsBriefDialogListener(private val model: NewsBriefModel,
                                          private val fragment: DebugSettingsFragment) : Preference.OnPreferenceClickListener {
        override fun onPreferenceClick(preference: Preference): Boolean {
            NewsBriefDialog.newInstance(model, false)
                    .show(fragment.fragmentManager!!, "dialog_newsbrief")
            return true
        }
    }

    private class SpotlightDialogListener(private val model: FeatureSpotlightBlockingModel,
                                          private val fragment: DebugSettingsFragment) : Preference.OnPreferenceClickListener {
        override fun onPreferenceClick(preference: Preference): Boolean {
            SpotlightDialog.newInstance(model, false)
                    .show(fragment.fragmentManager!!, "dialog_spotlight")
            return true
        }
    }

    private class LoginDialogListener(private val model: AuthenticationModel,
                                      private val fragment: DebugSettingsFragment) : Preference.OnPreferenceClickListener {
        override fun onPreferenceClick(preference: Preference): Boolean {
            LoginDialog.newInstance(model, false)
                    .show(fragment.fragmentManager!!, "dialog_login")
            return true
        }
    }

    companion object {
        ////////////////////////////////////////////////////////////////////////////////
        // Creation
        ////////////////////////////////////////////////////////////////////////////////

        fun newInstance(): DebugSettingsFragment {
            // The fragment is created with no arguments; all setup happens in the lifecycle
            // callbacks.
            return DebugSettingsFragment()
        }
    }
}
