/*
 * Adapter that shows a list of watch sections and highlights the one at the base adapter's
 * selected position. onCreateViewHolder delegates to createSectionViewHolder. That builds a
 * WatchSectionViewHolder whose click callback reports the tapped position to the base adapter's
 * onItemClick. onBindViewHolder then binds the section at each position together with a selected
 * flag.
 */
package watch;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.SelectableAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import net.telvanor.news.api.model.WatchSection;

public final class WatchSectionAdapter extends SelectableAdapter<WatchSection> {
    public WatchSectionAdapter(Function1<? super WatchSection, Unit> itemClickCallback) {
        super(itemClickCallback);
        Intrinsics.checkNotNullParameter(itemClickCallback, "itemClickCallback");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A row is shown as selected exactly when its position equals getSelectedPosition, and
        // this is recomputed on every bind, so rebinding after a selection change moves the
        // highlight.
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        ((WatchSectionViewHolder) viewHolder).bind(getItems().get(position), position == getSelectedPosition());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createSectionViewHolder(viewGroup, viewType);
    }

    /**
     * Public so a caller can build a section holder without going through RecyclerView;
     * onCreateViewHolder ignores viewType because there is only one row kind.
     */
    public WatchSectionViewHolder createSectionViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        WatchSectionViewHolder.Companion companion = WatchSectionViewHolder.Companion;
        // Converts the Integer position passed by the view holder to an int before forwarding it.
        final class SectionClickLambda extends Lambda implements Function1 {
            SectionClickLambda() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                handleClick(((Number) obj).intValue());
                return Unit.INSTANCE;
            }

            public final void handleClick(int position) {
                WatchSectionAdapter.this.onItemClick(position);
            }
        }
        return companion.create(parent, new SectionClickLambda());
    }
}
