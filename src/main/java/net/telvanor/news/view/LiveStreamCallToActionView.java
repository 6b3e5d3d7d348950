package net.telvanor.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The watch screen's live-stream call-to-action bar. fragment_watch holds it (hidden); nothing in
 * the app fills or shows it.
 */
public class LiveStreamCallToActionView extends FrameLayout {

    public LiveStreamCallToActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
