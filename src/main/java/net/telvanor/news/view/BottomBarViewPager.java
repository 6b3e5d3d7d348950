/*
 * Keeps the pager from reacting to touch. It never intercepts its children's touches and never
 * consumes its own, so swipes can reach the pages but never turn them.
 */
package net.telvanor.news.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's pager: the bottom bar moves it, a swipe doesn't.
 */
public class BottomBarViewPager extends ViewPager {

    public BottomBarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
