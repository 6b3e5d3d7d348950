// Stand-in for the SegmentedControl widget (RobertApikyan's segmented control, package
// segmented_control.widget.custom.android.com.segmentedcontrol), not served here. Only what the app
// calls: the segments come from the layout's android:entries, one text segment each; a tap selects
// a segment and tells the listeners.
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectedListener;

public class SegmentedControl<D> extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final List<SegmentViewHolder<D>> segments = new ArrayList<>();
    private final List<OnSegmentSelectedListener<D>> listeners = new ArrayList<>();
    private int selected = -1;

    @SuppressWarnings("unchecked")
    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int entries = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "entries", 0);
        if (entries != 0) {
            for (CharSequence label : context.getResources().getTextArray(entries)) {
                TextView view = new TextView(context);
                view.setText(label);
                view.setGravity(Gravity.CENTER);
                view.setPadding(16, 8, 16, 8);
                addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                final int position = segments.size();
                view.setOnClickListener(v -> select(position));
                // Each segment's data here is its label text from the layout's entries, while the
                // library's segments carry whatever data the app supplies.
                segments.add(new SegmentViewHolder<>(view, (D) label.toString()));
            }
        }
    }

    public void setSelectedSegment(int position) {
        select(position);
    }

    public void addOnSegmentSelectListener(OnSegmentSelectedListener<D> listener) {
        listeners.add(listener);
    }

    private void select(int position) {
        int previous = selected;
        selected = position;
        for (int i = 0; i < segments.size(); i++) {
            TextView view = (TextView) segments.get(i).getSectionView();
            view.setBackgroundColor(i == position ? Color.rgb(31, 95, 168) : Color.WHITE);
            view.setTextColor(i == position ? Color.WHITE : Color.rgb(31, 95, 168));
        }
        if (previous == position) {
            for (OnSegmentSelectedListener<D> listener : listeners) {
                listener.onSegmentSelected(segments.get(position), true, true);
            }
            return;
        }
        for (OnSegmentSelectedListener<D> listener : listeners) {
            if (previous >= 0) {
                listener.onSegmentSelected(segments.get(previous), false, false);
            }
            listener.onSegmentSelected(segments.get(position), true, false);
        }
    }
}
