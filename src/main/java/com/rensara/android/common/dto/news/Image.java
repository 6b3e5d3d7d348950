/*
 * Read-only holder of a news image's URL; the field has no setter.
 */
package com.rensara.android.common.dto.news;

public class Image {
    private String url;

    public String getUrl() {
        return url;
    }
}
