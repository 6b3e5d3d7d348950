/*
 * Shrinks a view's layout height frame by frame from its measured height to zero, then hides it.
 */
package animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Hides a view by shrinking its height to 0, then makes it gone.
 */
public class CollapseAnimation extends Animation {
    private final View view;
    private final int initialHeight;

    public CollapseAnimation(View view) {
        this.view = view;
        initialHeight = view.getMeasuredHeight();
        // Duration is two thirds of a millisecond per pixel, so a 300 px view takes 200 ms; the
        // floor of 1 keeps an unmeasured view from getting a zero duration.
        setDuration(Math.max(1, initialHeight * 2L / 3));
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The last frame hides the view rather than sizing it, so the view leaves the layout
        // altogether.
        if (interpolatedTime >= 1f) {
            view.setVisibility(View.GONE);
        } else {
            view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
