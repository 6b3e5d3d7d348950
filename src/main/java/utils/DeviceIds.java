package utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * The platform's device id (ANDROID_ID).
 */
public final class DeviceIds {

    private static String deviceId;

    private DeviceIds() {
    }

    /**
     * @param randomFallback use a random id when the platform gives none
     */
    public static synchronized void init(Context context, boolean randomFallback) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null && randomFallback) {
            deviceId = UUID.randomUUID().toString();
        }
    }

    public static synchronized String getDeviceId() {
        return deviceId;
    }
}
