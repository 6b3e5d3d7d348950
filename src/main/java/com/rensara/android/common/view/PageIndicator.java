/*
 * Base class for views that track a ViewPager's current page. setViewPager stores the pager and
 * installs a page-change listener. On each selection, that listener first lets the subclass update
 * its display through handlePageChangeInternal and then notifies the optional caller listener.
 * Scroll events are ignored. getPageCount reads the pager's adapter, so it needs setViewPager to
 * have run with a pager that has an adapter.
 */
package com.rensara.android.common.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class PageIndicator extends LinearLayout {

    private ViewPager mViewPager;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager viewPager, final SimpleOnPageChangeListener listener) {
        this.mViewPager = viewPager;
        // setOnPageChangeListener replaces any listener already on the pager, so only the last
        // indicator bound to a pager receives its events.
        this.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                handlePageChangeInternal(position);
                // notify the listener
                if (listener != null) {
                    listener.onPageChanged(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    protected int getPageCount() {
        return mViewPager.getAdapter().getCount();
    }
    
    protected abstract void handlePageChangeInternal(int position);

    /**
     * Callback receiving the zero-based position of each newly selected page.
     */
    public interface SimpleOnPageChangeListener {

        public void onPageChanged(int position);
    }

}
