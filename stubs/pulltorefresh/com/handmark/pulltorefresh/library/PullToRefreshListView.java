// Stand-in for the pull-to-refresh list view of Android-PullToRefresh
// (com.handmark.pulltorefresh.library), not served here. The compiled older screens only name the
// type (BaseTabFragment casts a looked-up view to it).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PullToRefreshListView extends LinearLayout {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
