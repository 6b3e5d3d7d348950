// Stand-in for the Urban Airship Android SDK (com.urbanairship), not served here: the members the
// older app (com.rensara.android.common) calls. No push service is reached.
package com.urbanairship;

import android.app.Application;

public class UAirship {

    private static Application sApplication;

    public static void takeOff(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
