/*
 * Adds a fixed gap before each list item except the first: on the top in a vertical list, or on
 * the left in a horizontal one.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensara.android.kgbt.R;

/**
 * Puts a fixed space (R.dimen.feed_item_spacing) between the rows of a list, or between the
 * items of a horizontal list.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int orientation;

    public SpacingItemDecoration(Context context) {
        this(context, RecyclerView.VERTICAL);
    }

    public SpacingItemDecoration(Context context, int orientation) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.feed_item_spacing);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap, nor does a view whose adapter position is NO_POSITION (-1); if
        // the dimen is 16px, items 1, 2 and so on each get 16px before them.
        if (parent.getChildAdapterPosition(view) > 0) {
            // Any orientation other than HORIZONTAL, not just VERTICAL, falls back to a top gap.
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.left = spacing;
            } else {
                outRect.top = spacing;
            }
        }
    }
}
