/*
 * WebView that forwards each size change to one optional listener; setting a listener replaces the
 * previous one, and setting null stops the callbacks.
 */
package com.rensara.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its size changes to a listener.
 */
public class CustomWebView extends WebView {

    public interface OnSizeChageListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    private OnSizeChageListener mOnSizeChageListener;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChageListener(OnSizeChageListener listener) {
        mOnSizeChageListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // WebView handles the change first, then the listener gets the same new and old sizes.
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnSizeChageListener != null) {
            mOnSizeChageListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
