/*
 * Section row holder built from an inflated data-binding layout. The Companion's create inflates
 * the binding and hands the click callback to ClickableViewHolder. bind wraps the section and its
 * selected flag in a WatchSectionItem. It passes that item to the base bind and sets it on the
 * binding, so the layout reads the name, drawable and color from it.
 */
package watch;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.databinding.AbstractWatchSectionBinding;
import app.feed.ClickableViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import net.telvanor.news.api.model.WatchSection;

public final class WatchSectionViewHolder extends ClickableViewHolder<WatchSectionItem> {
    public static final Companion Companion = new Companion(null);

    private final AbstractWatchSectionBinding binding;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final WatchSectionViewHolder create(ViewGroup parent, Function1<? super Integer, Unit> clickCallback) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(clickCallback, "clickCallback");
            // The parent supplies layout params only; RecyclerView attaches the view itself, so
            // passing false prevents adding it twice.
            AbstractWatchSectionBinding binding = AbstractWatchSectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "ItemWatchSectionBinding.….context), parent, false)");
            return new WatchSectionViewHolder(binding, clickCallback);
        }
    }

    public WatchSectionViewHolder(AbstractWatchSectionBinding mBinding, Function1<? super Integer, Unit> clickCallback) {
        // The click callback goes to the base class, which reports the tapped position back to
        // WatchSectionAdapter.
        super(mBinding.getRoot(), clickCallback);
        Intrinsics.checkNotNullParameter(mBinding, "mBinding");
        Intrinsics.checkNotNullParameter(clickCallback, "clickCallback");
        this.binding = mBinding;
    }

    public final void bind(WatchSection section, boolean isSelected) {
        Intrinsics.checkNotNullParameter(section, "item");
        // A new item per bind carries the current selection, so a recycled holder does not keep
        // the highlight of the row it showed before.
        WatchSectionItem item = new WatchSectionItem(section, isSelected);
        super.bind(item);
        // Setting the variable on the binding is what updates the text, background and color; the
        // base bind alone does not touch the layout.
        this.binding.setWatchSection(item);
    }
}
