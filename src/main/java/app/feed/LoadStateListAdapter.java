/*
 * Paging adapter that appends one status row after the paged items whenever the load state is
 * neither null nor idle, and reports each list change to a callback. setLoadState compares whether
 * that row exists before and after the new state and sends a matching insert, remove or change
 * notification for that single trailing row.
 */
package app.feed;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.watch.NetworkState;

import java.util.Objects;

/**
 * Abstract paging adapter which adds one extra item after the list while a non-idle load state is set
 */
public abstract class LoadStateListAdapter<T> extends PagedListAdapter<T, RecyclerView.ViewHolder> {

    private final Function0<Unit> listChangeCallback;
    private NetworkState loadState;

    public LoadStateListAdapter(Function0<Unit> listChangeCallback, DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);

        this.listChangeCallback = listChangeCallback;
    }

    public final NetworkState getLoadState() {
        return this.loadState;
    }

    @Override
    public int getItemCount() {
        // With 20 loaded items and a loading state the count is 21, and the status row sits at
        // position 20.
        return super.getItemCount() + (this.hasLoadState() ? 1 : 0);
    }

    public final boolean hasLoadState() {
        // Both null and idle count as "no status row".
        return this.loadState != null && !Objects.equals(this.loadState, NetworkState.Companion.getIdle());
    }

    public final void setLoadState(NetworkState newState) {
        final NetworkState previousState = this.loadState;
        final boolean hadLoadState = this.hasLoadState();

        this.loadState = newState;

        final boolean hasLoadState = this.hasLoadState();
        // For example, idle to loading inserts a row at super.getItemCount(), loading to error
        // changes the last row, error to idle removes it, and idle to null sends nothing.
        if (hadLoadState != hasLoadState) {
            if (hadLoadState) {
                // The status row sits right after the paged items, so its index equals the paged
                // item count.
                notifyItemRemoved(super.getItemCount());
            } else {
                notifyItemInserted(super.getItemCount());
            }
        } else if (hasLoadState && !Objects.equals(previousState, newState)) {
            // Only a change between two different non-idle states redraws the row; setting the
            // same state again sends nothing.
            notifyItemChanged(this.getItemCount() - 1);
        }
    }

    @Override
    public void onCurrentListChanged(PagedList<T> previousList, PagedList<T> currentList) {
        super.onCurrentListChanged(previousList, currentList);
        // The callback runs after the base class has switched to currentList.
        listChangeCallback.invoke();
    }
}
