package app.feed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * {@link ClickableListAdapter} that also holds a {@link #selectedPosition}.
 * If a clicked item's position is valid and not the selected one, it becomes the new
 * selected one and the click is passed on to {@link ClickableListAdapter#onItemClick(int)}.
 */
public abstract class SelectableAdapter<T> extends ClickableListAdapter<T> {

    /**
     * -1 means no position is selected.
     */
    private int selectedPosition = -1;

    public SelectableAdapter(Function1<? super T, Unit> itemClickCallback) {
        super(itemClickCallback);
    }

    protected final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The selection is stored before super.setItems runs, so anything that call triggers already
     * sees the new position.
     */
    public final void setItems(List<? extends T> updatedItems, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        super.setItems((List<T>) updatedItems);
    }

    @Override
    public void onItemClick(int position) {
        // Clicks on the current selection and on -1 are ignored and are not passed on.
        if (position == selectedPosition || position == -1) return;
        int oldSelectedPosition = selectedPosition;
        selectedPosition = position;
        // The old row (if any) and the new row are both rebound, each with its item as payload, so each can
        // redraw its selected state.
        if (oldSelectedPosition != -1)
            notifyItemChanged(oldSelectedPosition, getItems().get(oldSelectedPosition));
        notifyItemChanged(position, getItems().get(position));
        super.onItemClick(position);
    }
}
