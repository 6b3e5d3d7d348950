package net.telvanor.news.notification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import logging.Logger;

public class SinclairFirebaseInstanceIdService extends FirebaseMessagingService {

    private static final String TAG = SinclairFirebaseInstanceIdService.class.getSimpleName();

    /**
     * Only logs whether a refreshed token exists, printing null when none is available. The token
     * is not stored or sent here. FCM 20 hands a new token to the messaging service, which extends
     * this class.
     */
    @Override
    public void onNewToken(String token) {
        //noinspection deprecation
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // The token value itself is kept out of the log
        Logger.debug(TAG, "Refreshed token: " + (refreshedToken != null ? "<redacted>" : null));
    }
}
