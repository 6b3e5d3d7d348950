/*
 * Builds the settings screen from an XML preference layout, wires listeners for push, autoplay,
 * the legal pages and licenses, and adds news brief and sign-in entries at runtime when the view
 * model supplies their models. Push switch changes are only recorded while the screen is open.
 * onPause applies the final state to the topic subscriptions once, and logs an analytics event if
 * the state differs from what it was before the first toggle. pushEnabled and initialPushEnabled
 * carry that state between the change listener, onPause and the tracking helpers. Legal links open
 * as ACTION_VIEW intents built from site paths.
 */
package net.telvanor.news.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.rensara.android.kgbt.R;

import app.ui.BasePreferenceFragment;

import app.property.UrlUtils;
import app.property.ActivityLauncher;

import app.property.PrefsManager;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.authentication.AuthenticationModel;
import net.telvanor.news.authentication.UserInfo;
import net.telvanor.news.authentication.LoginDialog;
import net.telvanor.news.newsbrief.NewsBriefModel;
import net.telvanor.news.newsbrief.NewsBriefDialog;

public class SettingsFragment extends BasePreferenceFragment<SettingsViewModel> {
    private static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Latest switch value chosen during this visit; null means the switch was not touched, so
     * onPause changes no subscription.
     */
    private Boolean pushEnabled = null;
    /**
     * Switch state before the first change in this visit. onPushChanged sets it once and the
     * tracking helpers clear it; it decides whether an enable or disable event is logged.
     */
    private Boolean initialPushEnabled = null;

    /**
     * This returns an instance of SettingsFragment
     *
     * @return An instance of SettingsFragment
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PreferenceFragmentCompat.onCreate calls onCreatePreferences, so the XML entries looked
        // up below exist only after this call.
        super.onCreate(savedInstanceState);

        ((SwitchPreferenceCompat) findPreference(getString(R.string.settings_key_push_notifications_enabled)))
                .setOnPreferenceChangeListener(this::onPushChanged);
        ((SwitchPreferenceCompat) findPreference(getString(R.string.settings_autoplay_on_wifi)))
            .setOnPreferenceChangeListener(this::onAutoplayChanged);
        findPreference(getString(R.string.settings_copyright)).setOnPreferenceClickListener(this::openCopyright);
        findPreference(getString(R.string.settings_terms_conditions)).setOnPreferenceClickListener(this::openTerms);
        findPreference(getString(R.string.settings_privacy_policy)).setOnPreferenceClickListener(this::openPrivacy);
        findPreference(getString(R.string.settings_licenses)).setOnPreferenceClickListener(this::openLicenses);

        // If the package lookup fails, info stays null and the version entry keeps its title from
        // the XML layout.
        PackageInfo info = null;
        try {
            info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            // With versionName 3.2 and versionCode 45 this yields the version label followed by
            // "3.2 (Build 45)"; the same string resource serves as label and as the entry's key.
            String versionText = String.format("%1$s %2$s (Build %3$s)", getString(R.string.settings_version), info.versionName, info.versionCode);
            findPreference(getString(R.string.settings_version)).setTitle(versionText);
        }
    }

    /**
     * Records the toggle without acting on it; returning true lets the switch store the new value.
     * The first call fixes the prior state as the opposite of newValue. Turning push on gives
     * initialPushEnabled false, and later toggles in the same visit leave it alone.
     */
    private boolean onPushChanged(Preference preference, Object newValue) {
        if (initialPushEnabled == null) {
            initialPushEnabled = !(Boolean) newValue;
        }

        pushEnabled = (Boolean) newValue;
        return true;
    }

    /**
     * Copies the new autoplay choice into PrefsManager under "autoplay_on_wifi", applies it, and
     * logs which way it was switched; returning true accepts the change on the switch itself.
     */
    private boolean onAutoplayChanged(Preference preference, Object newValue) {
        PrefsManager.getInstance(getContext()).put("autoplay_on_wifi", (Boolean) newValue);
        PrefsManager.getInstance(getContext()).apply();

        if ((Boolean) newValue) {
            NewsApplication.from(getContext()).trackAction("Settings", "Selects autoplay");
        } else {
            NewsApplication.from(getContext()).trackAction("Settings", "Disables autoplay");
        }
        return true;
    }

    /**
     * Each of these click handlers logs the click before opening its page and returns true to mark
     * the click handled.
     */
    private boolean openCopyright(Preference preference) {
        trackCopyrightClick();
        openCopyrightPage();
        return true;
    }

    private boolean openTerms(Preference preference) {
        trackTermsClick();
        openTermsConditions();
        return true;
    }

    private boolean openPrivacy(Preference preference) {
        trackPrivacyClick();
        openPrivacyPolicy();
        return true;
    }

    private boolean openLicenses(Preference preference) {
        trackLicensesClick();
        openLicensesScreen();
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        viewModel.userInfo.observe(this, this::updateAuthenticationPreference);
        viewModel.loadUserInfo();

        // The news brief entry is added only when the repository has a model; its title and
        // summary come from the model's settings and may be null.
        NewsBriefModel newsBrief = viewModel.getNewsBriefModel();
        if(newsBrief != null) {
            ContextThemeWrapper contextThemeWrapper = createPreferenceThemeContext();
            Preference newsBriefPref = new Preference(contextThemeWrapper);
            newsBriefPref.setKey(getString(R.string.settings_newsbrief));
            newsBriefPref.setSummary(viewModel.getNewsBriefSummary());
            newsBriefPref.setTitle(viewModel.getNewsBriefButtonText());
            // Lower order values are listed first, so the sign-in entry at -1 comes before the
            // news brief entry at 1.
            newsBriefPref.setOrder(1);
            newsBriefPref.setOnPreferenceClickListener((preference) -> onNewsBriefClicked(newsBrief, preference));
            getPreferenceScreen().addPreference(newsBriefPref);
        }

        // The sign-in entry is added only when an authentication model exists; its key is how
        // updateAuthenticationPreference finds it later.
        final AuthenticationModel authModel = viewModel.getAuthenticationModel();
        if(authModel != null){
            ContextThemeWrapper contextThemeWrapper = createPreferenceThemeContext();
            Preference authPref = new Preference(contextThemeWrapper);
            authPref.setKey(getString(R.string.settings_authentication));
            authPref.setSummary(viewModel.getAuthenticationSummary());
            authPref.setOrder(-1);
            authPref.setOnPreferenceClickListener((preference) -> onAuthenticationClicked(authModel, preference));
            getPreferenceScreen().addPreference(authPref);
        }
    }

    /**
     * Runs for each user info emission but does not read the argument; the summary is recomputed
     * from the view model's sign-in state. The null check covers screens without an authentication
     * model, where the entry was never added.
     */
    private void updateAuthenticationPreference(UserInfo userInfo) {
        Preference authPref = findPreference(getString(R.string.settings_authentication));
        if(authPref != null) {
            authPref.setSummary(viewModel.getAuthenticationSummary());
        }
    }

    /**
     * Shows the news brief dialog only while the fragment has a fragment manager; the click counts
     * as handled either way.
     */
    private boolean onNewsBriefClicked(NewsBriefModel newsBrief, Preference preference) {
        if(getFragmentManager() != null) {
            NewsBriefDialog.Companion.newInstance(newsBrief, true).show(getFragmentManager(), "dialog_newsbrief");
        }
        return true;
    }

    /**
     * When the user is signed in, a tap signs out at once; otherwise it opens the login dialog.
     * The Sign In event is logged when the dialog opens, not after a successful login, and nothing
     * happens without a fragment manager.
     */
    private boolean onAuthenticationClicked(AuthenticationModel authModel, Preference preference) {
        if(getFragmentManager() != null) {
            if(viewModel.isSignedIn()) {
                viewModel.logOut();

                // Track sign out
                trackAuthEvent("Sign Out");
            }
            else{
                LoginDialog.Companion.newInstance(authModel, true).show(getFragmentManager(), "dialog_login");

                // Track sign in
                trackAuthEvent("Sign In");
            }
        }
        return true;
    }
    private void trackAuthEvent(String event){
        // Returns early when the fragment is detached, since requireContext would throw then.
        if(getContext() == null) return;

        NewsApplication.from(requireContext())
                .trackEvent("Authentication", "Tap", event);
    }

    private void openLicensesScreen() {
        startActivity(new Intent(getActivity(), LicensesActivity.class));
    }

    private void openPrivacyPolicy() {
        openUrl("/station/privacy");
    }

    private void openTermsConditions() {
        openUrl("/station/terms");
    }

    private void openCopyrightPage() {
        openUrl("/station/copyright");
    }

    /**
     * Turns a site path into a full URL with UrlUtils and hands an ACTION_VIEW intent for it to
     * ActivityLauncher.
     */
    private void openUrl(String pagePath) {
        String formattedUrl = UrlUtils.toFullUrl(pagePath);
        Uri pageUri = Uri.parse(formattedUrl);
        Intent browserIntent = new Intent();
        browserIntent.setData(pageUri);
        browserIntent.setAction(Intent.ACTION_VIEW);
        ActivityLauncher.launch(getActivity(), browserIntent, true);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates the XML entries that onCreate later looks up by key.
        setPreferencesFromResource(R.xml.settings, rootKey);
    }

    @Override
    public void onPause() {
        super.onPause();

        // No toggle since the last pause, so the subscriptions are left as they are.
        if(pushEnabled == null) {
            return;
        }

        // Only the last value of several toggles is applied. Off then on again ends in
        // enablePushTopics, and because push was on before the first toggle, the tracking check
        // finds no change.
        if(pushEnabled) {
            viewModel.enablePushTopics();
            trackPushEnabled();
        }
        else {
            viewModel.disablePushTopics();
            trackPushDisabled();
        }

        // Reset only after tracking, because the tracking helpers compare pushEnabled with
        // initialPushEnabled.
        pushEnabled = null;
    }
    /**
     * Resolves the theme's preferenceTheme attribute and wraps the context with it, so preferences
     * built in code are styled like those inflated from XML.
     */
    private ContextThemeWrapper createPreferenceThemeContext(){
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = requireContext().getTheme();
        theme.resolveAttribute(R.attr.preferenceTheme, typedValue, true);
        return new ContextThemeWrapper(requireContext(), typedValue.resourceId);
    }

    /**
     * Compares with the state before the first toggle and then clears it, so the next visit
     * records its own starting state.
     */
    private void trackPushEnabled() {
        if(pushEnabled != initialPushEnabled) {
            trackEvent("Settings", "enable", "Push Notifications");
        }
        initialPushEnabled = null;
    }

    /**
     * Same rule as trackPushEnabled, for the disable case.
     */
    private void trackPushDisabled() {
        if(pushEnabled != initialPushEnabled) {
            trackEvent("Settings", "disable", "Push Notifications");
        }
        initialPushEnabled = null;
    }

    private void trackLicensesClick() {
        trackEvent("Settings", "click", "Licenses");
    }

    private void trackCopyrightClick() {
        trackEvent("Settings", "click", "Copyright");
    }

    private void trackTermsClick() {
        trackEvent("Settings", "click", "Terms");
    }

    private void trackPrivacyClick() {
        trackEvent("Settings", "click", "Privacy");
    }

    /**
     * Reaches NewsApplication through the application context; getContext is not null-checked
     * here, so the fragment must be attached.
     */
    private void trackEvent(String category, String action, String label) {
        NewsApplication
                .from(getContext().getApplicationContext())
                .trackEvent(category, action, label);
    }
}
