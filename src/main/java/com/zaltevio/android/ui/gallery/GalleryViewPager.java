package com.zaltevio.android.ui.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager that allows to enable/disable paging on a gallery view pager.
 */
public class GalleryViewPager extends ViewPager {
    public static final String TAG = GalleryViewPager.class.getSimpleName();

    private boolean pagingEnabled = true;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is off, the event never reaches ViewPager.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // An IllegalArgumentException thrown while intercepting is swallowed, and the event is
        // left to the child instead of crashing.
        try {
            return pagingEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Enables or disables paging.
     * @param enabled True to enable, false to disable
     */
    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
