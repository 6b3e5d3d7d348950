/*
 * Fills the watch-teaser card from a WatchTeaserItem. The view held in title shows a duration
 * label: the live string and live background color for a live stream, or else the item's duration
 * text on the normal background, and it is visible only while the item is playable. The view held
 * in duration shows the item's title, the thumbnail loads the item's URL, and the private badge
 * shows only while the item is selected. Setters and invalidateAll set bits under the lock and
 * request a rebind, and executeBindings takes and clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import bindings.IconBindingAdapter;
import watch.WatchTeaserItem;

public class WatchTeaserBindingImpl extends AbstractWatchTeaserBinding  {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    private long dirtyFlags = -1L;
    private final CardView rootCard;
    /**
     * The badge is kept in this class rather than in the abstract parent, so only this class
     * reaches it; it comes from slot 2 of the bindings array.
     */
    private final SinclairTextView badge;

    public WatchTeaserBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots are mapped: 0 is the root CardView, 1 the thumbnail, 2 the badge, 3 the view
        // stored as title and 4 the view stored as duration.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private WatchTeaserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SinclairTextView) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (SinclairTextView) bindings[4]
        );

        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);

        this.badge = (SinclairTextView) bindings[2];
        this.badge.setTag(null);

        title.setTag(null);
        thumbnail.setTag(null);
        duration.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Pending bits are replaced by 0x2, which passes every 0x3 test, so all views are
            // recomputed.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
        // Only id 5 is accepted; other ids return false without touching the binding.
        case 5:
            setWatchTeaser((WatchTeaserItem) variable);
            break;
        default:
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWatchTeaser(WatchTeaserItem watchTeaser) {
        this.mWatchTeaser = watchTeaser;
        // OR-ing bit 0x1 lets several calls before the next pass end in one rebind with the last
        // teaser.
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        WatchTeaserItem watchTeaser = this.mWatchTeaser;
        java.lang.String thumbnailThumbUrl = null;
        java.lang.String titleWatchTeaserTitleWatchTeaser = null;
        java.lang.String titleTextWatchTeaserDurationText = null;
        int badgeVisibilitySelectedGONEVISIBLE = 0;
        int titleVisibilityIsPlayableGONEVISIBLE = 0;
        int titleBackgroundColor = 0;
        boolean watchTeaserIsLive = false;
        boolean watchTeaserIsSelected = false;
        boolean watchTeaserIsPlayable = false;

        // With a null teaser all flags stay false, so the badge and the duration label are GONE,
        // the label gets the normal background color, and no duration text is read.
        if ((dirtyFlags & 0x3L) != 0) {
                if (watchTeaser != null) {
                    // read watchTeaser.isLive
                    watchTeaserIsLive = watchTeaser.isLiveStream();
                    // read watchTeaser.title
                    titleWatchTeaserTitleWatchTeaser = watchTeaser.getTitle();
                    // read watchTeaser.isSelected
                    watchTeaserIsSelected = watchTeaser.isSelected();
                    // read watchTeaser.isPlayable
                    watchTeaserIsPlayable = watchTeaser.isPlayable();
                    // read watchTeaser.thumbUrl
                    thumbnailThumbUrl = watchTeaser.getThumbUrl();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(watchTeaserIsLive) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(watchTeaserIsSelected) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(watchTeaserIsPlayable) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // read watchTeaser.isLive ? @color/watch_item_duration_live_background : @color/watch_item_duration_background
                titleBackgroundColor = getColorFromResource(title, watchTeaserIsLive ? R.color.watch_item_duration_live_background : R.color.watch_item_duration_background);

                // read watchTeaser.isSelected ? View.VISIBLE : View.GONE
                badgeVisibilitySelectedGONEVISIBLE = watchTeaserIsSelected ? 0 : 8;
                // read watchTeaser.isPlayable ? View.VISIBLE : View.GONE
                titleVisibilityIsPlayableGONEVISIBLE = watchTeaserIsPlayable ? 0 : 8;
        }
        // 0x100 marks a teaser that is not live, so its duration text is shown
        if ((dirtyFlags & 0x100L) != 0 && watchTeaser != null) {
            // read watchTeaser.durationText
            titleTextWatchTeaserDurationText = watchTeaser.getDurationText();
        }
        // If the teaser is live, the duration text is replaced by the live string; if it is not
        // live, the getDurationText value read above stays; and when no 0x3 bit is set, the text
        // is reset to null and no view is written.
        if ((dirtyFlags & 0x3L) != 0) {
            if (watchTeaserIsLive) {
                titleTextWatchTeaserDurationText = title.getResources().getString(R.string.watch_item_duration_live_text);
            }
        } else {
            titleTextWatchTeaserDurationText = null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // For example, a selected, playable, non-live item shows the badge, shows the label
            // with its duration text on the normal background color, and puts the item's title
            // into the duration view.
            this.badge.setVisibility(badgeVisibilitySelectedGONEVISIBLE);
            // The live or normal color is turned into a drawable by convertColorToDrawable before
            // setBackground applies it to the title view.
            ViewBindingAdapter.setBackground(this.title, Converters.convertColorToDrawable(titleBackgroundColor));
            TextViewBindingAdapter.setText(this.title, titleTextWatchTeaserDurationText);
            this.title.setVisibility(titleVisibilityIsPlayableGONEVISIBLE);
            // The thumbnail URL goes through IconBindingAdapter.bindIcon, and the item's title
            // also becomes the thumbnail's content description when the build SDK int is at least
            // 4.
            IconBindingAdapter.bindIcon(this.thumbnail, thumbnailThumbUrl);
            TextViewBindingAdapter.setText(this.duration, titleWatchTeaserTitleWatchTeaser);
            if (getBuildSdkInt() >= 4) {
            this.thumbnail.setContentDescription(titleWatchTeaserTitleWatchTeaser);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
