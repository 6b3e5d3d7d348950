/*
 * Binds a watch-teaser row to an OldWatchTeaser model: the title goes to the title text and to the
 * thumbnail's content description, the thumbnail URL to TeaserImageBinder.loadImage, and the live
 * flag to the live label's visibility. setTeaser and invalidateAll set bits in dirtyFlags under
 * the object's lock and request a rebind; executeBindings later takes and clears those bits and
 * writes all views in one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.zaltevio.android.ui.view.SinclairImageView;
import com.zaltevio.android.ui.view.SinclairTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import net.telvanor.news.api.model.OldWatchTeaser;
import watch.TeaserImageBinder;

public class OldWatchTeaserBindingImpl extends AbstractOldWatchTeaserBinding  {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Bit 0x1 means the teaser was set and bit 0x2 means a full invalidation; the starting value
     * -1L is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public OldWatchTeaserBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includes, viewsWithIds));
    }

    private OldWatchTeaserBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (SinclairTextView) bindings[2], (SinclairImageView) bindings[1],
                (SinclairTextView) bindings[3]);

        // Slot 0 is the root RelativeLayout; slots 2, 1 and 3 went to the super constructor, and
        // each mapped view's tag is cleared now that mapping is done.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.thumbnail.setTag(null);
        this.liveLabel.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so other pending bits are dropped; 0x2 alone still passes
            // the 0x3 test in executeBindings, so every view is rewritten.
            dirtyFlags = 0x2L;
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
        // Only variable id 5 is accepted; a value of another type throws ClassCastException at the
        // cast, and any other id returns false with nothing changed.
        if (5 == variableId) {
            setTeaser((OldWatchTeaser) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTeaser(OldWatchTeaser teaser) {
        this.teaser = teaser;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // marks a fresh bit for the next pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        OldWatchTeaser teaser = this.teaser;
        java.lang.String titleTeaserTitle = null;
        int liveLabelVisibility = 0;
        java.lang.String thumbnailThumbUrl = null;
        boolean teaserIsLive = false;

        // With a null teaser the locals keep their defaults, so the title text and content
        // description become null, loadImage gets a null URL and the live label ends up GONE; an
        // isLive of true gives visibility 0 instead.
        if ((dirtyFlags & 0x3L) != 0) {
            if (teaser != null) {
                // read teaser.isLive
                teaserIsLive = teaser.getIsLive();
                // read teaser.title
                titleTeaserTitle = teaser.getTitle();
                // read teaser.thumbUrl
                thumbnailThumbUrl = teaser.getThumbUrl();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(teaserIsLive) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read teaser.isLive ? View.VISIBLE : View.GONE
                liveLabelVisibility = teaserIsLive ? 0 : 8;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleTeaserTitle);
            TeaserImageBinder.loadImage(this.thumbnail, thumbnailThumbUrl);
            this.liveLabel.setVisibility(liveLabelVisibility);
            if (getBuildSdkInt() >= 4) {
                this.thumbnail.setContentDescription(titleTeaserTitle);
            }
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
