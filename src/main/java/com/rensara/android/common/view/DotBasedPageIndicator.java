/*
 * Page indicator that shows one dot per ViewPager page, white for the current page and grey for
 * the rest, where tapping a dot jumps to its page. Each call to setViewPager rebuilds the dots and
 * highlights page 0. After that, PageIndicator's listener calls handlePageChangeInternal on each
 * selection. With one page or none, the indicator is hidden.
 */
package com.rensara.android.common.view;

import android.app.Activity;
import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rensara.android.common.R;

public class DotBasedPageIndicator extends PageIndicator {

    private ViewGroup pageIndicatorIconsGroup;

    public DotBasedPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // code here will not run in visual tool
            setClickable(false);
            addView(inflate(context, R.layout.dot_based_page_indicator, null));
            pageIndicatorIconsGroup = (ViewGroup) findViewById(R.id.page_indicator_icons);
        }
    }

    @Override
    public void handlePageChangeInternal(int position) {
        // Out-of-range positions are ignored. The loop also stops at the child count, so it never
        // reads past the dots that exist.
        if (position > -1 && position < getPageCount()) {
            // first set to all dots to default grey dot state
            for (int i = 0; i < getPageCount() && i < pageIndicatorIconsGroup.getChildCount(); i++) {
                ((ImageView) pageIndicatorIconsGroup.getChildAt(i)).setImageResource(R.drawable.small_grey_circle);
            }

            // then set current page dot to be white
            if (position < pageIndicatorIconsGroup.getChildCount()) {
                ((ImageView) pageIndicatorIconsGroup.getChildAt(position)).setImageResource(R.drawable.small_white_circle);
            }
        }
    }

    @Override
    public void setViewPager(final ViewPager viewPager, PageIndicator.SimpleOnPageChangeListener listener) {
        super.setViewPager(viewPager, listener);
        // Old dots are removed first, so binding again does not leave extra dots.
        pageIndicatorIconsGroup.removeAllViews();
        if (getPageCount() > 1) {
            setVisibility(VISIBLE);
            for (int i = 0; i < getPageCount(); i++) {
                final int position = i;
                // The context is cast to Activity to get its inflater, so this view must be
                // created with an Activity context.
                View pageIndicatorIconView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.page_indicator_icon, null);
                if (viewPager != null) {
                    pageIndicatorIconView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The page count is checked at click time, because the adapter may
                            // have fewer pages than when the dots were built.
                            if (position < viewPager.getAdapter().getCount()) {
                                viewPager.setCurrentItem(position);
                            }

                        }
                    });
                }
                pageIndicatorIconsGroup.addView(pageIndicatorIconView);
            }
            // Resets to the first page and highlights its dot directly, so the display is correct
            // even if no page change is reported.
            viewPager.setCurrentItem(0);
            handlePageChangeInternal(0);
        } else {
            setVisibility(INVISIBLE);
        }

    }

}
