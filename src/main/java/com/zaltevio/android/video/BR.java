package com.zaltevio.android.video;

/**
 * Variable ids of the video overlay bindings (the data-binding compiler would generate this).
 */
public class BR {
    public static final int _all = 0;
    public static final int clickHandler = 1;
    public static final int model = 2;
}
