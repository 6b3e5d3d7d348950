/*
 * Supplies a persistent device identifier and an application version string. The ID is read from
 * preferences under a key taken from a string resource. When that ID is missing or empty, it is
 * generated from DeviceIds, hashed, stored and returned, so later calls reuse the stored value.
 * The version string is cached in memory after the first successful package lookup. No
 * configuration parser part is contributed.
 */
package com.belronor.android.framework.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import config.ComponentHost;
import logging.Logger;
import device.DeviceComponent;
import res.R;
import utils.DeviceIds;
import utils.Hashing;

/**
 * Device settings provides device-specific values
 */
public class DeviceSettings extends BaseSettings implements DeviceComponent {
    
    /* preferences key is used for storing device ID*/
    private final String deviceIdKey;
    
    /* cached version string*/
    private String appVersion;
    
    DeviceSettings(Context context, ComponentHost host, SharedPreferences preferences) {
        super(context, host, preferences);
        this.deviceIdKey = context.getString(R.string.device_id);
    }

    /**
     * Always regenerates and overwrites the stored ID. apply() writes in the background, but the
     * value returned is the one just put into the editor, so callers do not wait for the write.
     */
    public String generateDeviceId() {
        String deviceId = null;
        DeviceIds.init(context, true);
        deviceId = DeviceIds.getDeviceId();
        deviceId = Hashing.hash(deviceId);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(deviceIdKey, deviceId);
        editor.apply();
        return deviceId;
    }
    
    @Override
    public SettingsParserPart createParser() {
        return null;  //no parser is used
    }

    @Override
    public String getDeviceId() {
        String deviceId = preferences.getString(deviceIdKey, null);
        // Both a missing key (null) and an empty stored string trigger generation.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = generateDeviceId();
        }
        return deviceId;
    }
    
    @Override
    public String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            try {
                String pkgName = context.getPackageName();
                // The result is the package name followed directly by versionName, with no
                // separator between them.
                appVersion = pkgName + context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // On failure appVersion stays unset, so the next call retries the lookup; this
                // call returns null.
                Logger.error(logTag, "getAppVersion :: cannot get the application version info", e);
            }
        }
        return appVersion;
    }
}
