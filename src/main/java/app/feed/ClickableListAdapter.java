/*
 * Holds a list of items for a RecyclerView and turns a clicked position into a callback that
 * receives the item at that position; subclasses read the list through getItems and supply the
 * views and holders.
 */
package app.feed;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for a RecyclerView list adapter that keeps some data and reports on click
 */
public abstract class ClickableListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Function1<T, Unit> clickCallback;

    private List<T> items;

    protected final List<T> getItems() {
        return items;
    }

    public final void setItems(List<T> items) {
        // The given list is stored as it is, and notifyDataSetChanged redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    public ClickableListAdapter(Function1<? super T, Unit> itemClickCallback) {
        // A callback that accepts any supertype of T accepts every T, so the cast only narrows the
        // declared type.
        this.clickCallback = (Function1<T, Unit>) itemClickCallback;

        this.items = new ArrayList<T>();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void onItemClick(int position) {
        // position must lie in 0..size-1; otherwise List.get throws IndexOutOfBoundsException.
        T item = this.items.get(position);
        clickCallback.invoke(item);
    }
}
