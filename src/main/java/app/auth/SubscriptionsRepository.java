package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import logging.Logger;

/**
 * Answers whether the signed-in user is entitled to premium content (NetworkSubscriptionsRepository).
 */
public interface SubscriptionsRepository {

    Companion Companion = new Companion();

    void clear();

    void checkEntitlement(String accessToken, Function0<Unit> dismissProgressBarListener);

    /**
     * Tells the user something about their subscription, e.g. a greeting after sign-in.
     */
    default void showMessage(String message, String title) {
        Logger.info("SubscriptionsRepository", title != null ? title + ": " + message : message);
    }

    final class Companion {
        private Companion() {
        }

        /**
         * showMessage with its default title (null) when bit 2 of the mask is set.
         */
        public void showMessage$default(SubscriptionsRepository repository, String message, String title, int mask, Object marker) {
            repository.showMessage(message, (mask & 2) != 0 ? null : title);
        }
    }
}
