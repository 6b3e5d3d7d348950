/*
 * Handles sign-in against the auth service and keeps the signed-in user's record in the local
 * database. signIn appends "/signIn" to authUrl and enqueues the request. AuthSignInCallback then
 * routes the outcome. On a 2xx response with a body, it queues StoreUserInfoTask on the disk
 * executor and calls the success listener without waiting for that write. Every other outcome
 * becomes a Throwable for the failure listener. StoreUserInfoTask replaces all stored user rows
 * with one new row whose expiration is computed from the response's expires-in seconds.
 * clearUserData deletes the rows on the same disk executor. getAuthenticationModel reads remote
 * config only when it is enabled.
 */
package app.auth;

import app.dao.UserInfoDao;
import logging.Logger;
import app.property.PrefsManager;
import app.watch.AppExecutors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import net.telvanor.news.api.AuthApi;
import net.telvanor.news.authentication.AuthSignInRequestBody;
import net.telvanor.news.authentication.AuthSignInResponse;
import net.telvanor.news.authentication.AuthenticationModel;
import net.telvanor.news.authentication.UserInfo;
import net.telvanor.news.data.db.SinclairDb;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Repository dealing with a current user's authentication.
 *
 * @property appExecutors The application's executor service
 * @property authApi The HTTP API required to complete authentication requests
 * @property database Database connection to store user information
 * @property prefsManager Shared preferences manager
 * @property remoteConfigRepository Remote configuration repository
 */
public final class AuthRepository {

    /**
     * Its diskIO() executor runs the user-row writes from sign-in and the delete from
     * clearUserData, keeping database work off the caller's thread.
     */
    private final AppExecutors appExecutors;

    private final AuthApi authApi;

    /**
     * Reached directly by clearUserData and through callback.authRepository by StoreUserInfoTask.
     */
    private final SinclairDb database;

    private final PrefsManager prefsManager;

    private final RemoteConfigRepository remoteConfigRepository;

    // The auth service's base URL (string resource auth_url)
    private final String authUrl;

    /**
     * authUrl is the only argument without a null check. It is appended to a StringBuilder in
     * signIn, so a null value would make the endpoint the text "null/signIn".
     */
    public AuthRepository(
            SinclairDb db,
            AuthApi authApi,
            RemoteConfigRepository remoteConfigRepository,
            PrefsManager prefsManager,
            AppExecutors appExecutors,
            String authUrl) {
        Intrinsics.checkNotNullParameter(db, "db");
        Intrinsics.checkNotNullParameter(authApi, "authApi");
        Intrinsics.checkNotNullParameter(remoteConfigRepository, "remoteConfigRepository");
        Intrinsics.checkNotNullParameter(prefsManager, "prefsManager");
        Intrinsics.checkNotNullParameter(appExecutors, "appExecutors");

        database = db;
        this.authApi = authApi;
        this.remoteConfigRepository = remoteConfigRepository;
        this.prefsManager = prefsManager;
        this.appExecutors = appExecutors;
        this.authUrl = authUrl;
    }

    /**
     * Returns null whenever remote config is disabled, so callers must handle null even when a
     * model exists under "authentication_model".
     */
    public final AuthenticationModel getAuthenticationModel() {
        return remoteConfigRepository.isEnabled()
                ? remoteConfigRepository.get(
                "authentication_model",
                AuthenticationModel.class
        ) : null;
    }



    /**
     * Returns right after enqueueing, and the listeners run later from Retrofit's callback. The
     * endpoint is authUrl followed by "/signIn" with no separator handling, so an authUrl ending
     * in "/" gives a double slash.
     */
    public void signIn(
            AuthSignInRequestBody reqBody,
            final Function0<Unit> successListener,
            final Function1<? super Throwable, Unit> failureListener
    ) {
        Intrinsics.checkNotNullParameter(reqBody, "body");
        Intrinsics.checkNotNullParameter(successListener, "successListener");
        Intrinsics.checkNotNullParameter(failureListener, "failureListener");
        StringBuilder sb = new StringBuilder();
        sb.append(authUrl);
        sb.append("/signIn");
        Call call = authApi.signIn(sb.toString(), reqBody, "YOUR_CLIENT_ID");
        // The callback gets both listeners. Exactly one of them runs per request.
        call.enqueue(new AuthSignInCallback(failureListener, successListener));
    }

    // Stores the user information in the database once sign-in succeeds
    public final class AuthSignInCallback implements Callback<AuthSignInResponse> {
        /**
         * Captures the enclosing repository so the nested StoreUserInfoTask can reach its database
         * and computeTokenExpiration through callback.authRepository.
         */
        AuthSignInCallback(Function1<? super Throwable, Unit> failureListener, Function0<Unit> successListener) {
            super();
            this.authRepository = AuthRepository.this;
            this.failureListener = failureListener;
            this.successListener = successListener;
        }

        final AuthRepository authRepository;
        final Function1<? super Throwable, Unit> failureListener;
        final Function0<Unit> successListener;


        /**
         * Distinguishes three outcomes: a 2xx response with a body (stored, then success), a 2xx
         * response without a body (failure), and a non-2xx response (failure carrying the error
         * text).
         */
        @Override
        public void onResponse(Call<AuthSignInResponse> call, Response<AuthSignInResponse> response) {
            String errorMessage = null;

            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            if (response.isSuccessful()) {
                AuthSignInResponse responseBody = response.body();
                // A 2xx response with no parsed body, such as an empty 204, is reported as a
                // failure, so success always means a response was available to store.
                if (responseBody != null) {
                    // The write is only queued here. successListener runs immediately after, so
                    // code it triggers may read the database before the new user row exists.
                    appExecutors.diskIO().execute(new AuthSignInCallback.StoreUserInfoTask(responseBody, this));
                    successListener.invoke();
                } else {
                    failureListener.invoke(new Throwable("Error Processing Response Body"));
                }
            } else {
                ResponseBody errorResponseBody = response.errorBody();
                if (errorResponseBody != null) {
                    try {
                        // string() reads the whole error body. An IOException here leaves
                        // errorMessage null, so the status message is used below.
                        errorMessage = errorResponseBody.string();
                    } catch (IOException e) {
                        errorMessage = null;
                    }
                }
                // Falls back to the HTTP status message when the error body is absent, empty or
                // unreadable.
                if (errorMessage == null || errorMessage.length() == 0){
                    errorMessage = response.message();
                }
                // Only a 403 keeps the full response inside an HttpException, so callers can read
                // its code. Every other status reaches the listener as a plain Throwable holding
                // just the message text.
                if (response.code() == 403)
                    failureListener.invoke(new HttpException(response));
                else
                    failureListener.invoke(new Throwable(errorMessage));
            }
        }

        @Override
        public void onFailure(Call<AuthSignInResponse> call, Throwable t) {
            // Called for transport-level failures with no HTTP response. The Throwable is passed
            // on unchanged.
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t, "t");
            this.failureListener.invoke(t);
        }

        /**
         * Carries the parsed response and the callback so the write can happen on the disk
         * executor after onResponse has returned.
         */
        final class StoreUserInfoTask implements Runnable {
            final AuthSignInResponse response;
            final AuthSignInCallback callback;

             StoreUserInfoTask(AuthSignInResponse response, AuthSignInCallback callback) {
                super();
                this.response = response;
                this.callback = callback;
            }

            @Override
            public final void run() {
                // Running the delete and the insert in one transaction applies them as a unit, so
                // the table moves straight from the old row to the new one.
                callback.authRepository.database.runInTransaction(new Runnable() {

                    @Override
                    public final void run() {
                        // Deleting everything first keeps at most one user record, so a new
                        // sign-in replaces any earlier one.
                        callback.authRepository.database.userInfoDao().deleteAll();
                        UserInfoDao userInfoDao = callback.authRepository.database.userInfoDao();
                        // The row id is a fresh random UUID on every sign-in and has no link to
                        // any identity from the server.
                        String id = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(id, "UUID.randomUUID().toString()");
                        String accessToken = response.getAccessToken();
                        String refreshToken = response.getRefreshToken();
                        String tokenType = response.getTokenType();
                        // The expiration is measured from when this task runs on the disk thread,
                        // not from when the response arrived.
                        Date expiration = callback.authRepository.computeTokenExpiration(response.getExpiresIn());
                        userInfoDao.insert( new UserInfo(id, accessToken, refreshToken, tokenType, expiration));
                   }
                });
            }
        }
    }

    /**
     * Returns before the delete runs. Reads made straight after this call can still see the old
     * row.
     */
    public final void clearUserData() {
        appExecutors.diskIO().execute(new Runnable() {
            public final void run() {
                database.userInfoDao().deleteAll();
            }
        });
    }

    // Computes the token expiration from the given seconds after the time it was retrieved
    private final Date computeTokenExpiration(long expiresIn) {
            // Example: an expiresIn of 3600 gives now plus 3,600,000 milliseconds, a time one hour
            // ahead.
            Logger.info("AuthRepository", "User Token Expiration: " + expiresIn + " seconds");
            Date now = new Date();
            return new Date(now.getTime() + expiresIn * (long)1000);
    }

    /**
     * A holder with no members. The constructor that takes a DefaultConstructorMarker only
     * delegates to the private one.
     */
    public static final AuthRepository.Companion Companion = new AuthRepository.Companion((DefaultConstructorMarker)null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
