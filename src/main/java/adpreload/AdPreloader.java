package adpreload;

import android.content.Context;
import android.os.Handler;

import ads.AdManager;
import ads.BannerAdRequest;

/**
 * Requests a banner ahead of the others and lets the caller lay its slot out again once the
 * request is on its way.
 */
public final class AdPreloader {

    private AdPreloader() {
    }

    public static void load(BannerAdRequest request, Context context, Runnable onRequested) {
        AdManager.getInstance().load(request);
        new Handler(context.getMainLooper()).post(onRequested);
    }
}
