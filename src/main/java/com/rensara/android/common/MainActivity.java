package com.rensara.android.common;

/**
 * The older version's main activity is not part of this program (nothing starts it); only the
 * interfaces its tab fragments implement are kept here.
 */
public final class MainActivity {

    private MainActivity() {
    }

    public interface OnBackButtonPressListener {
        boolean onBackButtonPressed();
    }

    public static final class TabManager {

        private TabManager() {
        }

        public interface Refreshable {
            boolean refreshContent();
        }
    }
}
