/*
 * Wraps two view calls in API-level checks so callers can use them on any Android version:
 * software layer rendering is applied from API 11 up, and WebView plugins are turned on only below
 * API 18.
 */
package com.rensara.android.common.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CompatHelper {

    @TargetApi(11)
    public static void setLayerTypeSoftwareIfSupported(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @SuppressWarnings("deprecation")
    public static void enablePluginsIfSupported(WebView webView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
    }

}
