package app.auth;

import logging.Logger;
import app.property.SessionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import net.telvanor.news.api.SubscriptionsApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads subscription entitlements received from a network API
 *
 * @property subscriptionsApi The API to fetch subscriptions from
 * @property userManager State management for authenticated users
 */
public final class NetworkSubscriptionsRepository implements SubscriptionsRepository {
    private final SubscriptionsApi subscriptionsApi;

    private final SessionState userManager;

    // The auth service's base URL (string resource auth_url)
    private final String authUrl;

    public NetworkSubscriptionsRepository(SubscriptionsApi subscriptionsApi, SessionState userManager, String authUrl) {
        Intrinsics.checkNotNullParameter(subscriptionsApi, "subscriptionsApi");
        Intrinsics.checkNotNullParameter(userManager, "userManager");
        this.subscriptionsApi = subscriptionsApi;
        this.userManager = userManager;
        this.authUrl = authUrl;
    }

    // Nothing is stored here, so there is nothing to clear
    @Override
    public void clear() {
    }

    // Calls the API to check the user's entitlement with the user's access token
    @Override
    public void checkEntitlement(String accessToken,
                                 final Function0<Unit> dismissProgressBarListener) {

        Intrinsics.checkNotNullParameter(accessToken, "token");
        Intrinsics.checkNotNullParameter(dismissProgressBarListener, "dismissProgressBarListener");


        // Call the API

        StringBuilder sb = new StringBuilder();
        sb.append(authUrl);
        sb.append("/isEntitled");
        Call entitlementCall = subscriptionsApi.isUserEntitled(sb.toString(), "YOUR_CLIENT_ID", accessToken);
        // Both callbacks set the state before dismissing the progress bar, so the listener sees
        // the updated state.
        entitlementCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // A network failure is treated as not entitled.
                Logger.error("NetworkSubscriptionsRepository", "Subscription request failed: " + t);
                userManager.setState(Boolean.valueOf(false));
                dismissProgressBarListener.invoke();
            }

            @Override
            public void onResponse(Call call, Response response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                Logger.debug("NetworkSubscriptionsRepository", "Subscription response received: " + response);
                // Any non-2xx response means not entitled; the response body is never read.
                userManager.setState(Boolean.valueOf(response.isSuccessful()));
                dismissProgressBarListener.invoke();
            }
        });

    }
    public static final NetworkSubscriptionsRepository.Companion Companion = new NetworkSubscriptionsRepository.Companion((DefaultConstructorMarker)null);

    /**
     * Companion class helper for the NetworkSubscriptionsRepository
     */
    public static final class Companion {
        private Companion() {

        }

        /**
         * The argument is unused; both constructors produce the same empty instance.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
