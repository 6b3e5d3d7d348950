/*
 * Paged RecyclerView adapter for watch teasers that can append one network-state row after them.
 * getItemViewType decides the row kind and uses layout resource IDs as view types.
 * onCreateViewHolder and onBindViewHolder switch on the same two IDs. Teaser clicks are routed
 * into the base adapter's selectPosition. The network-state row gets the retry callback supplied
 * by the caller.
 */
package watch;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.NetworkStateViewHolder;
import app.feed.SelectableListAdapter;

import com.rensara.android.kgbt.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import net.telvanor.news.api.model.WatchTeaser;

public final class WatchPagedListAdapter extends SelectableListAdapter<WatchTeaser> {
    /**
     * Handed only to network-state rows, so tapping retry there runs the caller's paging retry.
     */
    private final Function0<Unit> retryCallback;

    public WatchPagedListAdapter(Function1<? super WatchTeaser, Unit> itemClickCallback, Function0<Unit> retryCallback, Function0<Unit> listChangeCallback) {
        super(itemClickCallback, listChangeCallback, WatchTeaser.Companion.getDiffCallback());
        Intrinsics.checkNotNullParameter(itemClickCallback, "itemClickCallback");
        Intrinsics.checkNotNullParameter(retryCallback, "retryCallback");
        Intrinsics.checkNotNullParameter(listChangeCallback, "listChangeCallback");
        this.retryCallback = retryCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The view type is recomputed from the position, which keeps binding consistent with the
        // row kind chosen at creation.
        int viewType = getItemViewType(position);
        // A view type other than the two known layouts is left unbound.
        if (viewType != R.layout.item_network_state) {
            if (viewType == R.layout.item_watch_teaser) {
                ((WatchTeaserViewHolder) viewHolder).bind(getItem(position), getSelectedPosition());
            }
        } else {
            ((NetworkStateViewHolder) viewHolder).bind(getLoadState());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (viewType == R.layout.item_network_state) {
            // The load-state row shows the base adapter's current load state when bound, not a
            // state fixed here.
            return NetworkStateViewHolder.Companion.create(viewGroup, this.retryCallback);
        }
        if (viewType == R.layout.item_watch_teaser) {
            WatchTeaserViewHolder.Companion companion = WatchTeaserViewHolder.Companion;
            // Forwards the clicked adapter position to selectPosition in the base adapter.
            final class ItemClickLambda extends Lambda implements Function1 {
                ItemClickLambda() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    clicked(((Number) obj).intValue());
                    return Unit.INSTANCE;
                }

                public final void clicked(int position) {
                    WatchPagedListAdapter.this.selectPosition(position);
                }
            }
            return companion.create(viewGroup, new ItemClickLambda());
        }
        // Reached only for a view type that getItemViewType never returns.
        throw new IllegalArgumentException("unknown view type " + viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // When hasLoadState is true, the last position (getItemCount() - 1) becomes the
        // network-state row. Every other position, and every position when there is no load state,
        // is a teaser row.
        return (hasLoadState() && position == getItemCount() - 1) ? R.layout.item_network_state : R.layout.item_watch_teaser;
    }
}
