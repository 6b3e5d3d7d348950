/*
 * Carries the settings of one unit: an id and descriptor string, a width and height, an expanded
 * height and duration, flags for visibility, display, overflow and async use, plus an HTML string
 * and an edit string. Fields have no setters and are exposed only through getters, and the
 * primitive ones read 0 or false when never set.
 */
package com.rensara.android.common.dto.ads;

@SuppressWarnings("UnusedDeclaration")
public class Unit {
    private String id;
    private boolean visible;
    private String descriptor;
    private int width;
    private int height;
    private boolean allowOverflow;
    private boolean display;
    private String edit;
    private int expandedHeight;
    private int expandedDuration;
    private boolean async;
    private String html;

    public String getId() {
        return id;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isAllowOverflow() {
        return allowOverflow;
    }

    public boolean isDisplay() {
        return display;
    }

    public String getEdit() {
        return edit;
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    public int getExpandedDuration() {
        return expandedDuration;
    }

    public boolean isAsync() {
        return async;
    }

    public String getHtml() {
        return html;
    }
}
