/*
 * Stand-in for the app's ad servers (Google Ad Manager banners and native ads, Yahoo Gemini
 * native ads): ads are not served here, so every request is answered, on the main thread, with
 * "no ad" through its failure callback, and the caller's no-ad path runs.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import logging.Logger;

public final class AdManager {

    private static final String TAG = AdManager.class.getSimpleName();
    private static final String NO_AD = "no ad";

    private static final AdManager INSTANCE = new AdManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> activity = new WeakReference<>(null);

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Called once by the main activity. */
    public void init(Activity activity) {
        attach(activity);
    }

    /** The activity whose screen shows the ads that load next. */
    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void load(AdRequest request) {
        Logger.debug(TAG, "No ad for " + request + " on " + activity.get());
        mainHandler.post(() -> request.getCallback().onAdFailed(NO_AD));
    }

    public void load(BannerAdRequest request) {
        Logger.debug(TAG, "No ad for " + request + " on " + activity.get());
        mainHandler.post(() -> request.getListener().onAdFailed(NO_AD));
    }

    public void load(GeminiRequest request) {
        Logger.debug(TAG, "No ad for " + request + " on " + activity.get());
        mainHandler.post(() -> request.getListener().onAdFailed());
    }

    public void load(NativeAdRequest request) {
        Logger.debug(TAG, "No ad for " + request + " on " + activity.get());
        mainHandler.post(() -> request.getCallback().onFailure(NO_AD));
    }
}
