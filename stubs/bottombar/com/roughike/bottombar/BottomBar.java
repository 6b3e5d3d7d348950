/*
 * Stand-in for the BottomBar library (not served here): a row of tabs, one per child view of the
 * layout (the child's id is the tab id). A tap on a tab selects it, or reselects the current one;
 * setting the select listener reports the current tab once, as the app expects.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {

    private int currentTabPosition;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> selectTabAtPosition(position, true));
        }
        updateSelection();
    }

    public int getTabCount() {
        return getChildCount();
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }

    public void setDefaultTabPosition(int position) {
        currentTabPosition = position;
        updateSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && getChildCount() > 0) {
            listener.onTabSelected(getChildAt(currentTabPosition).getId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    public void selectTabAtPosition(int position, boolean animate) {
        int tabId = getChildAt(position).getId();
        if (position == currentTabPosition) {
            if (onTabReselectListener != null) {
                onTabReselectListener.onTabReSelected(tabId);
            }
            return;
        }
        currentTabPosition = position;
        updateSelection();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabId);
        }
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == currentTabPosition);
        }
    }
}
