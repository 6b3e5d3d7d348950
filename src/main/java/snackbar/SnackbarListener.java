package snackbar;

import android.view.View;

/**
 * The host activity of a tab shows the tab's error bar in the given container and is told when
 * the user retries (which also dismisses the bar).
 */
public interface SnackbarListener {

    void showSnackbar(int containerId, String message, int duration, String action,
                      View.OnClickListener actionListener, boolean dismissable);

    void onRetry();
}
