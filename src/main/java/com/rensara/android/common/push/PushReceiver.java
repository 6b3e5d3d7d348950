package com.rensara.android.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives Urban Airship's push intents (set as its intent receiver at start-up).
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("PushReceiver", String.valueOf(intent));
    }
}
