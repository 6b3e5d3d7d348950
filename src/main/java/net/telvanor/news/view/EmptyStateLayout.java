/*
 * Stacks a spinner, a message and a retry button in a centred vertical column, built in code
 * rather than from a layout; setType picks which of them show.
 */
package net.telvanor.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensara.android.kgbt.R;

/**
 * Covers a list while it has nothing to show: 0 error with a retry button, 1 offline with a retry
 * button, 2 empty, 3 loading.
 */
public class EmptyStateLayout extends LinearLayout {

    private final ProgressBar progressView;
    private final TextView messageView;
    private final Button button;

    public EmptyStateLayout(Context context) {
        this(context, null);
    }

    public EmptyStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressView = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setText(R.string.search_retry);
        addView(progressView);
        addView(messageView);
        addView(button);
    }

    /**
     * Each call makes the layout visible; hiding it is left to the caller. For example, setType(1)
     * hides the spinner, shows the message with the offline text and shows the button. Type 3
     * hides the message without changing its text. Any number other than 0 to 3 shows the message
     * with whatever text it last had, and no button.
     */
    public void setType(int type) {
        setVisibility(VISIBLE);
        progressView.setVisibility(type == 3 ? VISIBLE : GONE);
        messageView.setVisibility(type == 3 ? GONE : VISIBLE);
        button.setVisibility(type == 0 || type == 1 ? VISIBLE : GONE);
        if (type == 0) {
            messageView.setText(R.string.search_error);
        } else if (type == 1) {
            messageView.setText(R.string.search_offline);
        } else if (type == 2) {
            messageView.setText(R.string.search_empty);
        }
    }

    /**
     * The button shows only for types 0 and 1, so the listener can only be reached then.
     */
    public void setButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
