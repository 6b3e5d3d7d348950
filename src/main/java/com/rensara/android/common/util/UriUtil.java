/*
 * Static URI helpers that list query parameter names, recognise links on a few URL-shortener
 * hosts, check for an http or https prefix, and parse or extend URIs. The parse and append helpers
 * log failures and return the default or original input instead of throwing.
 * getQueryParameterNames reads the raw encoded query and decodes each name. parse uses
 * StringUtil.isBlank to decide when to keep the default.
 */
package com.rensara.android.common.util;

import android.net.Uri;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UriUtil {

    private static final String NOT_HIERARCHICAL = "This isn't a hierarchical URI.";

    private static final List<String> SHORT_URI_AUTHORITIES;

    static {
        SHORT_URI_AUTHORITIES = Arrays.asList("goo.gl", "bit.ly", "tinyurl.com");
    }

    /**
     * Private constructor, since the class has only static members.
     */
    private UriUtil() {
    }

    // Returns the decoded names of the query parameters, in order of appearance.
    public static final Set<String> getQueryParameterNames(Uri uri) {
        // Opaque URIs such as mailto: addresses have no query part, so they are rejected rather
        // than treated as having no parameters.
        if (uri.isOpaque()) {
            throw new UnsupportedOperationException(NOT_HIERARCHICAL);
        }

        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }

        // LinkedHashSet keeps first-appearance order and drops repeated names.
        Set<String> names = new LinkedHashSet<String>();
        int start = 0;
        // Each pass reads one '&'-separated segment. For "a=1&b&c=2" the passes read "a", then "b"
        // (no '=' before the next '&'), then "c". An empty but present query still runs one pass
        // and yields a single empty name.
        do {
            int next = query.indexOf('&', start);
            if (next == -1) {
                next = query.length();
            }

            int separator = query.indexOf('=', start);
            // A '=' found after the next '&' belongs to a later segment, so the name ends at the
            // segment end instead.
            if (separator > next || separator == -1) {
                separator = next;
            }

            String name = query.substring(start, separator);
            names.add(Uri.decode(name));

            // Move start past the next '&'.
            start = next + 1;
        } while (start < query.length());

        return Collections.unmodifiableSet(names);
    }

    public static boolean isShortUri(String uriStr) {
        boolean result = false;
        if (uriStr != null) {
            try {
                // The string is decoded before parsing so percent-encoded links are still
                // recognised. A URI with no scheme makes getScheme return null; the resulting
                // exception is caught and logged, and false is returned.
                Uri uri = Uri.parse(Uri.decode(uriStr));
                result = uri.getScheme().startsWith("http") && SHORT_URI_AUTHORITIES.contains(uri.getAuthority());
            } catch (Exception e) {
                Log.e("UriUtil", "Exception in UtiUtil.isShortUri()", e);
            }
        }
        return result;
    }

    public static boolean isHttpUri(String uriStr) {
        return uriStr != null && (uriStr.startsWith("http://") || uriStr.startsWith("https://"));
    }

    public static Uri parse(String uriString, Uri defaultValue) {
        Uri uri = defaultValue;
        try {
            // Null, empty or whitespace-only input keeps defaultValue without parsing.
            if (!StringUtil.isBlank(uriString)) {
                uri = Uri.parse(uriString);
            }
        } catch (Exception e) {
            Log.e("UriUtil", "Exception in UtiUtil.parse(). Returning defaultValue", e);
        }
        return uri;
    }

    public static Uri appendQueryParam(Uri uri, String parameter, Object object) {
        try {
            // The value goes through String.valueOf, so a null object appends the text "null". On
            // failure the unchanged uri is returned.
            uri = uri.buildUpon().appendQueryParameter(parameter, String.valueOf(object)).build();
        } catch (Exception e) {
            Log.e("UriUtil", "Exception in UtiUtil.appendQueryParam(). Returning original uri", e);
        }
        return uri;
    }
	
	public static <V> String appendQueryParams(String uriString, Map<String, V> parameters) {
        try {
            Uri.Builder builder = Uri.parse(uriString).buildUpon();
			
			// Parameters are added after any existing query, in the map's iteration order. A null
			// map or a null uriString throws inside the try, and the original string is returned.
			for (String key : parameters.keySet()) {
            	builder.appendQueryParameter(key, String.valueOf(parameters.get(key)));
            }
			
			uriString = builder.build().toString();
        } catch (Exception e) {
            Log.e("UriUtil", "Exception in UtiUtil.appendQueryParams(). Returning original uriString", e);
        }
        return uriString;
    }
}
