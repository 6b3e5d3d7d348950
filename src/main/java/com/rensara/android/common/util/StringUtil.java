/*
 * String helpers for title-casing words, checking for null or whitespace-only text, and forming
 * English possessives.
 */
package com.rensara.android.common.util;

import java.util.Locale;

public class StringUtil {

    public static String toTitleCase(String value) {
        String result = null;
        if (value != null) {
            // Runs of whitespace become single spaces in the result. Leading whitespace gives an
            // empty first word that appends nothing, so "  hello world" becomes "Hello World".
            // Only the first letter of each word changes.
            String[] words = value.split("\\s+");
            StringBuilder sb = new StringBuilder();
            for (String word : words) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                if (word.length() > 0) {
                    sb.append(Character.toUpperCase(word.charAt(0)));
                }
                if (word.length() > 1) {
                    sb.append(word.substring(1));
                }
            }
            result = sb.toString();
        }
        return result;
    }

    public static boolean isBlank(String argValue) {
        return (argValue == null || "".equals(argValue.trim()));
    }

    public static String apostrophize(String val) {
        String result;
        // The ending is tested after trimming and lowercasing, so "James" gives "James'" and
        // "Anna" gives "Anna's".
        if (val != null && val.trim().toLowerCase(Locale.getDefault()).endsWith("s")) {
            result = val + "'";
        } else {
            result = val + "'s";
        }
        return result;
    }
}
