// Stand-in for the segmented control's segment holder (RobertApikyan's segmented control), not
// served here: a segment's view and its data.
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

import android.view.View;

public class SegmentViewHolder<D> {

    private final View sectionView;
    private final D segmentData;

    public SegmentViewHolder(View sectionView, D segmentData) {
        this.sectionView = sectionView;
        this.segmentData = segmentData;
    }

    public View getSectionView() {
        return sectionView;
    }

    public D getSegmentData() {
        return segmentData;
    }
}
