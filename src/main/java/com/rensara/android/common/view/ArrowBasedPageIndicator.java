/*
 * Page indicator that shows an "N of M" title with left and right arrows for a ViewPager.
 * setViewPager lets PageIndicator register the pager, then wires the arrow clicks to move one page
 * at a time and sets up the display for page 0. Later page selections reach
 * handlePageChangeInternal through the listener that PageIndicator installs. With one page or
 * none, the indicator is hidden.
 */
package com.rensara.android.common.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rensara.android.common.R;

public class ArrowBasedPageIndicator extends PageIndicator {

    private View pageIndArrowLeft;
    private View pageIndArrowRight;

    public ArrowBasedPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In layout previews the layout is not inflated, and the arrow fields stay null.
        if (!isInEditMode()) {
            // code here will not run in visual tool
            setClickable(false);

            // The layout is inflated without a parent and then added, so its root becomes a child
            // of this LinearLayout.
            addView(inflate(context, R.layout.arrow_based_page_indicator, null));

            pageIndArrowLeft = findViewById(R.id.page_ind_arrow_left);
            pageIndArrowRight = findViewById(R.id.page_ind_arrow_right);
        }
    }

    @Override
    protected void handlePageChangeInternal(int position) {
        TextView pageIndTitle = (TextView) findViewById(R.id.page_ind_title);
        // Position is zero-based, so position 0 of 3 pages shows "1 of 3".
        pageIndTitle.setText(String.format("%s of %s", position + 1, getPageCount()));

        // The left arrow hides only on the first page. With 3 pages, position 1 shows both arrows
        // and position 2 hides only the right one.
        if (position == 0) {
            pageIndArrowLeft.setVisibility(View.INVISIBLE);
        } else if (position > 0) {
            pageIndArrowLeft.setVisibility(View.VISIBLE);
        }
        if (position == getPageCount() - 1) {
            pageIndArrowRight.setVisibility(View.INVISIBLE);
        } else if (position < getPageCount() - 1) {
            pageIndArrowRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setViewPager(final ViewPager viewPager, SimpleOnPageChangeListener listener) {
        super.setViewPager(viewPager, listener);
        // getPageCount is called only after super.setViewPager, because it reads the adapter of
        // the pager stored there.
        if (getPageCount() > 1) {
            setVisibility(VISIBLE);
            // by default turn off left arrow as we're on the first page
            pageIndArrowLeft.setVisibility(View.INVISIBLE);

            pageIndArrowLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int currentPos = viewPager.getCurrentItem();
                    if (currentPos > 0) {
                        viewPager.setCurrentItem(currentPos - 1);
                        // After moving back there is always a page ahead, so the right arrow is
                        // shown again.
                        pageIndArrowRight.setVisibility(View.VISIBLE);
                    } else {
                        pageIndArrowLeft.setVisibility(View.INVISIBLE);
                    }
                }
            });

            pageIndArrowRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int currentPos = viewPager.getCurrentItem();
                    if (currentPos < getPageCount() - 1) {
                        viewPager.setCurrentItem(currentPos + 1);
                        // After moving forward there is always a page behind, so the left arrow is
                        // shown again.
                        pageIndArrowLeft.setVisibility(View.VISIBLE);
                    } else {
                        pageIndArrowRight.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // Resets to the first page and refreshes the title and arrows directly, so the display
            // is correct even if no page change is reported.
            viewPager.setCurrentItem(0);
            handlePageChangeInternal(0);
        } else {
            // INVISIBLE keeps the indicator's space in the layout, unlike GONE.
            setVisibility(INVISIBLE);
        }
    }

}
