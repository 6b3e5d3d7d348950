package errors;

import android.view.View;

/**
 * The host of a story screen shows and hides the error bar for it (StoryDetailsFragment's host).
 */
public interface StoryErrorListener {

    void showError(int containerId, String message, int duration, String action,
                   View.OnClickListener actionListener, boolean dismissable);

    void hideError();
}
