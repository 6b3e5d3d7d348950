/*
 * Teaser row holder for the paged adapter. The Companion's create inflates the teaser binding and
 * keeps the click callback. bind sets a WatchTeaserItem, marked selected when the selected
 * position equals this holder's layout position. It also installs a click listener that reports
 * the current layout position to the callback, which the adapter turns into a selection change.
 */
package watch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AbstractWatchTeaserBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import net.telvanor.news.api.model.WatchTeaser;

public final class WatchTeaserViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion(null);

    private final AbstractWatchTeaserBinding binding;
    /**
     * Receives adapter positions; WatchPagedListAdapter supplies a lambda that forwards them to
     * selectPosition.
     */
    private final Function1<Integer, Unit> clickCallback;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final WatchTeaserViewHolder create(ViewGroup parent, Function1<? super Integer, Unit> clickCallback) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(clickCallback, "clickCallback");
            // The view is not attached here because RecyclerView adds it itself.
            AbstractWatchTeaserBinding binding = AbstractWatchTeaserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "ItemWatchTeaserBinding.i….context), parent, false)");
            return new WatchTeaserViewHolder(binding, clickCallback);
        }
    }

    public WatchTeaserViewHolder(AbstractWatchTeaserBinding mBinding, Function1<? super Integer, Unit> clickCallback) {
        super(mBinding.getRoot());
        Intrinsics.checkNotNullParameter(mBinding, "mBinding");
        Intrinsics.checkNotNullParameter(clickCallback, "clickCallback");
        this.binding = mBinding;
        // The cast only narrows the wildcard type; the callback only ever receives Integer
        // positions.
        this.clickCallback = (Function1<Integer, Unit>) clickCallback;
    }

    public final void bind(WatchTeaser teaser, int selectedPosition) {
        // A null teaser, as a PagedList gives for placeholders that are not loaded, changes
        // nothing; the holder keeps whatever it last showed.
        if (teaser != null) {
            // Selection is compared to the layout position, so with selectedPosition 3 only the
            // holder currently laid out at position 3 is marked.
            this.binding.setWatchTeaser(new WatchTeaserItem(teaser, selectedPosition == getLayoutPosition()));
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The position is read when the click happens, not at bind time, so it stays
                    // correct after rows move without a rebind.
                    WatchTeaserViewHolder.this.clickCallback.invoke(Integer.valueOf(WatchTeaserViewHolder.this.getLayoutPosition()));
                }
            });
        }
    }
}
