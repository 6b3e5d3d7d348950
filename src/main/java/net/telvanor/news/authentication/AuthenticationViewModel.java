package net.telvanor.news.authentication;

import androidx.lifecycle.ViewModel;

import kotlin_stubs.Unit;

import app.property.SessionState;

import app.auth.AuthRepository;

import functions.Function0;

import functions.OneArgFunction;

import retrofit2.HttpException;

/**
 * Holds the sign-in result and a separate signed-in flag. Every profile getter returns null until
 * a model that has a sign-in section is set.
 */
public final class AuthenticationViewModel extends ViewModel {

    private AuthenticationModel authenticationModel;
    private final AuthRepository authRepository;
    private boolean signedIn;

    public final String getAccessToken() {
        AuthenticationModel.SignIn signIn;
        AuthenticationModel model = this.authenticationModel;
        // The same null guard repeats in each getter below: a missing model and a missing sign-in
        // both give null rather than an exception.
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
        // The path is appended as it is, so it must carry its own leading separator. A null path
        // would append the text "null".
        return "https://newsroom.example" + signIn.getImagePath();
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
        return "https://newsroom.example" + signIn.getProfilePath();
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
     * This flag is set only through setSignedIn and never checks whether a model or token is
     * present.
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

    public AuthenticationViewModel(AuthRepository authRepository, SessionState userManager) {
        this.authRepository = authRepository;
        this.userManager = userManager;
    }

    /**
     * The session state is reset before the request starts, so it is cleared even when sign-in
     * fails. The listeners are passed straight to the repository, and the signed-in flag is left
     * unchanged here.
     */
    public final void signIn(String email, String password, Function0<Unit> successListener, OneArgFunction<? super Throwable, Unit> failureListener) {
        this.userManager.reset();
        this.authRepository.signIn(new AuthSignInRequestBody(email, password), successListener, failureListener);
    }

    /**
     * Only an HTTP 403 maps to the forbidden error. Other status codes and non-HTTP failures get
     * the default error. A missing model or error section gives null, even for 403.
     */
    public final AuthenticationModel.AuthenticationError getAuthenticationError(Throwable throwable) {
        AuthenticationModel.Error error;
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

    /**
     * Always returns 1.
     */
    public final int getMode() {
        return 1;
    }
}
