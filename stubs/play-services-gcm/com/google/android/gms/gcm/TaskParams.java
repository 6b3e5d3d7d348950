// Stand-in for Google Play services GCM Network Manager's TaskParams (play-services-gcm), not served here.
package com.google.android.gms.gcm;

public class TaskParams {

    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
