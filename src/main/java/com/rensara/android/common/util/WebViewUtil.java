/*
 * Reports whether the WebView's latest hit-test result is a link, counting both plain anchors and
 * images wrapped in anchors; a null result counts as not a link.
 */
package com.rensara.android.common.util;

import android.webkit.WebView;

public class WebViewUtil {

    public static boolean isCurrentCursorNodeALink(WebView webView) {
        boolean result = false;
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult != null) {
            result = hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
        }
        return result;
    }

}
