/*
 * Measures a hidden view at its parent's width, then grows its layout height from 0 to that
 * measured height, and on the last frame lets it wrap its content. Duration follows the same rule
 * as the collapse: 300 px takes 200 ms.
 */
package animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shows a gone view by growing its height from 0 to its measured height.
 */
public class ExpandAnimation extends Animation {
    private final View view;
    private final int targetHeight;

    public ExpandAnimation(View view) {
        this.view = view;
        // Exact parent width with unbounded height gives the view's natural height; the parent
        // must already be laid out, or its width is 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        targetHeight = view.getMeasuredHeight();
        // Height goes to 0 before the view turns VISIBLE, so the view doesn't show at full size
        // before the first frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        setDuration(Math.max(1, targetHeight * 2L / 3));
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // WRAP_CONTENT at the end, rather than the measured number, lets later content changes
        // resize the view.
        view.getLayoutParams().height = interpolatedTime >= 1f
                ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
