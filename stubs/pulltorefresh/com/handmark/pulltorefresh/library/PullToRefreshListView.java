// Stand-in for the pull-to-refresh list view of Android-PullToRefresh
// (com.handmark.pulltorefresh.library), not served here: a plain ListView inside, with the members
// the older screens call. It has no pull gesture and no header, so a refresh listener is never
// called and refresh completion and header colour change nothing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase {

    private final ListView mListView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        addView(mListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ListView getRefreshableView() {
        return mListView;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mListView.setOnScrollListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
    }

    public void onRefreshComplete() {
    }

    public void setHeaderTextColor(int color) {
    }
}
