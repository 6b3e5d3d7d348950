/*
 * Keeps the sign-in data for the authentication screens and tracks whether a reader counts as
 * signed in. Profile getters read the SignIn section of the AuthenticationModel held in the field
 * and return null when that model or its SignIn is absent, while getAuthenticationError maps a
 * failure onto the model's Error section. The signedIn flag is written by setSignedIn or by the
 * observer that loadUserInfo attaches, which recomputes it from SessionState on every user
 * emission. signIn resets SessionState, then hands the request and both callbacks to
 * AuthRepository.
 */
package net.telvanor.news.authentication;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;

import app.property.SessionState;

import app.auth.AuthRepository;
import app.auth.UserRepository;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import retrofit2.HttpException;

public class AuthenticationViewModel extends ViewModel {

    /**
     * Null until setAuthenticationModel runs. Every getter below reads this field directly and
     * never the repository fallback that getAuthenticationModel uses, so they return null until it
     * is set.
     */
    private AuthenticationModel authenticationModel;
    private final AuthRepository authRepository;
    /**
     * Starts false. Once loadUserInfo has run, each userInfo emission overwrites it, so a value
     * written by setSignedIn can be replaced by the next emission.
     */
    private boolean signedIn;

    public final String getAccessToken() {
        AuthenticationModel.SignIn signIn;
        // The same null-safe pattern repeats in each getter: read the field once into a local,
        // return null if the model or its SignIn is missing, and otherwise return the SignIn's
        // value.
        AuthenticationModel model = this.authenticationModel;
        if (model == null || (signIn = model.getSignIn()) == null) {
            return null;
        }
        return signIn.getAccessToken();
    }

    public final String getDisplayName() {
        AuthenticationModel.SignIn signIn;
        AuthenticationModel model = this.authenticationModel;
        if (model == null || (signIn = model.getSignIn()) == null) {
            return null;
        }
        return signIn.getDisplayName();
    }

    public final String getEmail() {
        AuthenticationModel.SignIn signIn;
        AuthenticationModel model = this.authenticationModel;
        if (model == null || (signIn = model.getSignIn()) == null) {
            return null;
        }
        return signIn.getEmail();
    }

    public final Integer getExpiresIn() {
        AuthenticationModel.SignIn signIn;
        AuthenticationModel model = this.authenticationModel;
        if (model == null || (signIn = model.getSignIn()) == null) {
            return null;
        }
        return signIn.getExpiresIn();
    }

    public final String getFirstName() {
        AuthenticationModel.SignIn signIn;
        AuthenticationModel model = this.authenticationModel;
        if (model == null || (signIn = model.getSignIn()) == null) {
            return null;
        }
        return signIn.getFirstName();
    }

    public final String getImageUrl() {
        AuthenticationModel.SignIn signIn;
        AuthenticationModel model = this.authenticationModel;
        if (model == null || (signIn = model.getSignIn()) == null) {
            return null;
        }
        // Both URL getters put newsroomUrl in front of a relative path, so setNewsroomUrl must run
        // first. If the base is unset, Java concatenation produces text starting with null; for
        // example, a path of /img/a.jpg gives null/img/a.jpg.
        return newsroomUrl + signIn.getImagePath();
    }

    public final String getLastName() {
        AuthenticationModel.SignIn signIn;
        AuthenticationModel model = this.authenticationModel;
        if (model == null || (signIn = model.getSignIn()) == null) {
            return null;
        }
        return signIn.getLastName();
    }

    public final String getPhoneNumber() {
        AuthenticationModel.SignIn signIn;
        AuthenticationModel model = this.authenticationModel;
        if (model == null || (signIn = model.getSignIn()) == null) {
            return null;
        }
        return signIn.getPhoneNumber();
    }

    public final String getProfileUrl() {
        AuthenticationModel.SignIn signIn;
        AuthenticationModel model = this.authenticationModel;
        if (model == null || (signIn = model.getSignIn()) == null) {
            return null;
        }
        return newsroomUrl + signIn.getProfilePath();
    }

    public final String getRefreshToken() {
        AuthenticationModel.SignIn signIn;
        AuthenticationModel model = this.authenticationModel;
        if (model == null || (signIn = model.getSignIn()) == null) {
            return null;
        }
        return signIn.getRefreshToken();
    }

    public final String getSessionId() {
        AuthenticationModel.SignIn signIn;
        AuthenticationModel model = this.authenticationModel;
        if (model == null || (signIn = model.getSignIn()) == null) {
            return null;
        }
        return signIn.getSessionId();
    }

    public final String getTokenType() {
        AuthenticationModel.SignIn signIn;
        AuthenticationModel model = this.authenticationModel;
        if (model == null || (signIn = model.getSignIn()) == null) {
            return null;
        }
        return signIn.getTokenType();
    }

    public final Integer getAccountId() {
        AuthenticationModel.SignIn signIn;
        AuthenticationModel model = this.authenticationModel;
        if (model == null || (signIn = model.getSignIn()) == null) {
            return null;
        }
        return signIn.getAccountId();
    }

    /**
     * This flag is set through setSignedIn, or by loadUserInfo from the stored user's token
     * validity.
     */
    public final boolean isSignedIn() {
        return this.signedIn;
    }

    public final void setAuthenticationModel(AuthenticationModel authenticationModel) {
        this.authenticationModel = authenticationModel;
    }

    public final void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
    }

    private final SessionState userManager;

    private final UserRepository userRepository;

    // The stored user; loadUserInfo connects it to the repository and keeps signedIn in step
    public final MediatorLiveData<UserInfo> userInfo = new MediatorLiveData<>();
    /**
     * Remembered so loadUserInfo adds the repository source only once, because MediatorLiveData
     * rejects the same source added again with a different observer.
     */
    private LiveData<UserInfo> userSource;

    // The newsroom's base URL (string resource newsroom_url), set by whoever creates the view model
    private String newsroomUrl;

    public final void setNewsroomUrl(String newsroomUrl) {
        this.newsroomUrl = newsroomUrl;
    }

    public AuthenticationViewModel(AuthRepository authRepository, UserRepository userRepository, SessionState userManager) {
        this.authRepository = authRepository;
        this.userRepository = userRepository;
        this.userManager = userManager;
    }

    /**
     * Only delegates to loadUserInfo, so repeated calls attach nothing new.
     */
    public final void init() {
        loadUserInfo();
    }

    public final void loadUserInfo() {
        if (userSource == null) {
            userSource = userRepository.getUserInfo();
            // This observer runs only while userInfo itself has active observers. It updates
            // signedIn before setValue, so anyone reading isSignedIn from a userInfo observer sees
            // the value for the same emission.
            userInfo.addSource(userSource, info -> {
                signedIn = userManager.checkValidity(info);
                userInfo.setValue(info);
            });
        }
    }

    // The remote authentication model unless one was set here
    public final AuthenticationModel getAuthenticationModel() {
        return authenticationModel != null ? authenticationModel : authRepository.getAuthenticationModel();
    }

    // The entitlement the backend answered for the signed-in user, null until asked
    public final Boolean getSignedInState() {
        return userManager.getState();
    }

    // A signed-in reader can close the paywall by checking the subscription again
    public final boolean isPaywallDismissible() {
        return signedIn;
    }

    public final void signIn(String email, String password, Function0<Unit> successListener, Function1<? super Throwable, Unit> failureListener) {
        // The reset happens before the repository call, so either callback fires only after
        // SessionState has been reset.
        this.userManager.reset();
        this.authRepository.signIn(new AuthSignInRequestBody(email, password), successListener, failureListener);
    }

    public final AuthenticationModel.AuthenticationError getAuthenticationError(Throwable throwable) {
        AuthenticationModel.Error error;
        // Only HTTP 403 picks the forbidden message. Any other status, such as 401 or 500, and any
        // non-HTTP throwable, such as an IOException, fall through to the default message. Both
        // paths return null when no model or no Error section has been set.
        if (throwable instanceof HttpException) {
            if (((HttpException) throwable).code() == 403) {
                AuthenticationModel model = this.authenticationModel;
                if (model == null || (error = model.getError()) == null) {
                    return null;
                }
                return error.getForbiddenError();
            }
        }
        AuthenticationModel model = this.authenticationModel;
        if (model == null || (error = model.getError()) == null) {
            return null;
        }
        return error.getDefaultError();
    }

    public final int getMode() {
        return 1;
    }
}
