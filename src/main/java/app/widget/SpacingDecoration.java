/*
 * Insets every list item by half the configured spacing on all four sides, so neighbouring items
 * end up a full spacing apart.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given space around every item of a list.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Halving with integer division: spacing 10 gives 5 per side, so 10 between neighbours and
        // 5 at the list edges; an odd spacing 9 gives 4 per side and 8 between items.
        outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
    }
}
