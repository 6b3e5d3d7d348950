/*
 * Builds a player user-agent string from a name the app sets once, the app's own version name and
 * the Android release, ending with a fixed ExoPlayer library token.
 */
package com.zaltevio.android.video;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class VideoUtil {
    private static String userAgentName;

    public static String getUserAgent(Context context) {
        // Throws until setUserAgentName has stored a non-null name.
        if (userAgentName == null) {
            throw new RuntimeException("You must set the user agent name with VideoUtil.setUserAgentName() in Application layer.");
        }

        String versionName;
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry still yields a usable string, with ? as the version.
            versionName = "?";
        }
        // Result shape: name/version (Linux;Android release) ExoPlayerLib/2.9.1.
        return userAgentName + "/" + versionName +
                " (Linux;Android " + Build.VERSION.RELEASE +
                ") " + "ExoPlayerLib/2.9.1";
    }

    public static void setUserAgentName(String userAgent) {
        userAgentName = userAgent;
    }
}
