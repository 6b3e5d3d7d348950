/* Stand-in for the BottomBar library's listener (not served here). */
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
