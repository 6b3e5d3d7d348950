package app.auth;

import logging.Logger;
import app.property.SessionState;

import hb.n_2;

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

    public NetworkSubscriptionsRepository(SubscriptionsApi subscriptionsApi, SessionState userManager) {
        hf.j_2.b(subscriptionsApi, "subscriptionsApi");
        hf.j_2.b(userManager, "userManager");
        this.subscriptionsApi = subscriptionsApi;
        this.userManager = userManager;
    }

    // Nothing is stored here, so there is nothing to clear
    @Override
    public void clear() {
    }

    // Calls the API to check the user's entitlement with the user's access token
    @Override
    public void checkEntitlement(String accessToken,
                                 final he.a_2<n_2> dismissProgressBarListener) {

        hf.j_2.b(accessToken, "token");
        hf.j_2.b(dismissProgressBarListener, "dismissProgressBarListener");


        // Call the API

        StringBuilder sb = new StringBuilder();
        sb.append("https://auth.example");
        sb.append("/isEntitled");
        Call entitlementCall = subscriptionsApi.isUserEntitled(sb.toString(), "YOUR_CLIENT_ID", accessToken);
        // Both callbacks set the state before dismissing the progress bar, so the listener sees
        // the updated state.
        entitlementCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                hf.j_2.b(call, "call");
                hf.j_2.b(t, "t");
                // A network failure is treated as not entitled.
                Logger.error("NetworkSubscriptionsRepository", "Subscription request failed: " + t);
                userManager.setState(Boolean.valueOf(false));
                dismissProgressBarListener.a();
            }

            @Override
            public void onResponse(Call call, Response response) {
                hf.j_2.b(call, "call");
                hf.j_2.b(response, "response");
                Logger.debug("NetworkSubscriptionsRepository", "Subscription response received: " + response);
                // Any non-2xx response means not entitled; the response body is never read.
                userManager.setState(Boolean.valueOf(response.isSuccessful()));
                dismissProgressBarListener.a();
            }
        });

    }
    public static final NetworkSubscriptionsRepository.Companion Companion = new NetworkSubscriptionsRepository.Companion((hf.g_2)null);

    /**
     * Companion class helper for the NetworkSubscriptionsRepository
     */
    public static final class Companion {
        private Companion() {

        }

        /**
         * The argument is unused; both constructors produce the same empty instance.
         */
        public Companion(hf.g_2 marker) {
            this();
        }
    }
}
