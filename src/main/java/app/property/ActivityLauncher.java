package app.property;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Starts activities for intents that may have no handler on the device.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /**
     * Starts the intent. Returns false when there is no activity, or nothing can handle it.
     */
    public static boolean tryStart(Intent intent, Activity activity) {
        if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean tryLaunch(Intent intent, Activity activity) {
        return tryStart(intent, activity);
    }

    /**
     * Starts the intent. An external one (a web page) goes to another app, so that this app's own
     * deep links don't catch it.
     */
    public static void launch(Activity activity, Intent intent, boolean external) {
        if (activity == null) {
            return;
        }
        if (external && intent.getPackage() == null) {
            List<ResolveInfo> handlers = activity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo handler : handlers) {
                String handlerPackage = handler.activityInfo.packageName;
                if (!handlerPackage.equals(activity.getPackageName())) {
                    intent.setPackage(handlerPackage);
                    break;
                }
            }
        }
        tryStart(intent, activity);
    }
}
