// Stand-in for the pull-to-refresh base view of Android-PullToRefresh
// (com.handmark.pulltorefresh.library), not served here: the refresh listener type the older
// screens hand to their lists.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
