/*
 * Settings-screen state and actions on top of the shared authentication view model: push topic
 * subscribe and unsubscribe, news brief and sign-in texts read from remote models, and sign-out.
 * The text getters return null whenever a model or its settings block is missing.
 */
package net.telvanor.news.settings;

import app.auth.NewsBriefRepository;
import app.auth.PushTopicRepository;
import app.auth.AuthRepository;
import app.auth.UserRepository;

import app.property.SessionState;

import net.telvanor.news.authentication.AuthenticationModel;
import net.telvanor.news.authentication.AuthenticationViewModel;
import net.telvanor.news.newsbrief.NewsBriefModel;

public final class SettingsViewModel extends AuthenticationViewModel {

    private final PushTopicRepository pushTopicRepository;
    private final NewsBriefRepository newsBriefRepository;
    /**
     * The same authRepository and userManager instances go to the superclass and are also kept
     * here for logOut.
     */
    private final AuthRepository authRepository;
    private final SessionState userManager;

    public SettingsViewModel(PushTopicRepository pushTopicRepository, NewsBriefRepository newsBriefRepository, AuthRepository authRepository, UserRepository userRepository, SessionState userManager) {
        super(authRepository, userRepository, userManager);
        this.pushTopicRepository = pushTopicRepository;
        this.newsBriefRepository = newsBriefRepository;
        this.authRepository = authRepository;
        this.userManager = userManager;
    }

    public final void enablePushTopics() {
        pushTopicRepository.subscribeAll();
    }

    public final void disablePushTopics() {
        pushTopicRepository.unsubscribeAll();
    }

    /**
     * Null when no news brief model exists or it has no settings; the fragment calls this only
     * after confirming a model exists.
     */
    public final String getNewsBriefSummary(){
        NewsBriefModel newsBrief = getNewsBriefModel();
        if (newsBrief != null) {
            NewsBriefModel.Settings settings = newsBrief.getSettings();
            return settings != null ? settings.getSummary() : null;
        }
        return null;
    }

    /**
     * Same null rules as getNewsBriefSummary, for the entry title.
     */
    public final String getNewsBriefButtonText(){
        NewsBriefModel newsBrief = getNewsBriefModel();
        if (newsBrief != null) {
            NewsBriefModel.Settings settings = newsBrief.getSettings();
            return settings != null ? settings.getButtonText() : null;
        }
        return null;
    }

    /**
     * Each call asks the repository again, so the getters above read whatever model it holds at
     * that moment.
     */
    public final NewsBriefModel getNewsBriefModel(){
        return this.newsBriefRepository.getNewsBriefModel();
    }

    /**
     * Picks the signed-in or signed-out summary from the authentication model's settings by the
     * current sign-in state; null when the model or its settings are missing.
     */
    public final String getAuthenticationSummary(){
        boolean signedIn = isSignedIn();
        String summary = null;
        AuthenticationModel authModel = getAuthenticationModel();
        if (authModel != null) {
            AuthenticationModel.Settings settings = authModel.getSettings();
            if (settings != null) {
                summary = signedIn ? settings.getSignedInSummary() : settings.getSignedOutSummary();
            }
        }
        return summary;
    }

    /**
     * Resets the session state first, then clears stored user data.
     */
    public final void logOut(){
        userManager.reset();
        authRepository.clearUserData();
    }
}
