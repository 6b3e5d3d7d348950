/*
 * Paging adapter that tracks one selected position and redraws the old and new rows when it
 * changes. selectPosition moves the selection and reports the item to the click callback; select
 * moves it to a given item without calling the callback.
 */
package app.feed;

import androidx.recyclerview.widget.DiffUtil;

import androidx.paging.PagedList;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Abstract selectable list adapter which informs some callback if an item is selected
 */
public abstract class SelectableListAdapter<T> extends LoadStateListAdapter<T> {

    private final Function1<T, Unit> clickCallback;
    private int selectedPosition;

    public SelectableListAdapter(Function1<? super T, Unit> itemClickCallback, Function0<Unit> listChangeCallback, DiffUtil.ItemCallback<T> diffCallback) {
        super(listChangeCallback, diffCallback);

        this.clickCallback = (Function1<T, Unit>) itemClickCallback;
        // -1 means no row is selected.
        this.selectedPosition = -1;
    }

    protected final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void select(T item) {
        PagedList<T> teasers = this.getCurrentList();
        if (teasers != null) {
            // An item missing from the list gives index -1, which clears the selection.
            int index = teasers.indexOf(item);
            this.updateSelection(index);

        } else {
            // With no current list the position is reset without notifying any row.
            this.selectedPosition = -1;
        }
    }

    protected final void selectPosition(int position) {
        // Choosing the current row again returns before the callback, so the callback fires once
        // per change.
        if (position == this.selectedPosition) {
            return;
        }

        this.updateSelection(position);
        T item = this.getItem(position);
        // getItem returns null for a PagedList placeholder that is not loaded yet; the selection
        // still moves, but no callback fires.
        if (item != null) {
            clickCallback.invoke(item);
        }
    }

    private final void updateSelection(int position) {
        int previousSelection = this.selectedPosition;
        this.selectedPosition = position;

        // Both rows are redrawn so that their bindings can read getSelectedPosition again.
        this.notifyItemChanged(previousSelection);
        this.notifyItemChanged(position);
    }
}
