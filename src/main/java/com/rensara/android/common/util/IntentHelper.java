/*
 * Builds an ACTION_SENDTO email intent whose mailto data carries the recipient and whose extras
 * carry cc, subject, body and an attachment, each added only when its argument is present.
 */
package com.rensara.android.common.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class IntentHelper {

    /**
     * Creates Email intent that can be used to start an activity, that can send email. All parameters are optional.
     */
    public static Intent createSendEmailIntent(String to, String cc, String subject, CharSequence text, File attachment) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A null recipient gives the bare "mailto:" URI, so the intent still uses the mailto
        // scheme.
        intent.setData(Uri.parse("mailto:" + (to == null ? "" : to)));
        if (isNotEmpty(cc)) {
            // EXTRA_CC takes a String array, so the single cc address is wrapped in a one-element
            // array.
            intent.putExtra(Intent.EXTRA_CC, new String[] { cc });
        }
        if (isNotEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (isNotEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
        }
        return intent;
    }

    /**
     * Null and zero-length count as empty; whitespace-only text counts as non-empty and is still
     * added.
     */
    private static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }
}
