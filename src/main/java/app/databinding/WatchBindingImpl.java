/*
 * Maps the watch layout into twelve slots, passes slots 1 through 11 to WatchBinding and keeps
 * slot 0 as the root. setVariable accepts only id 5 and routes it to setWatchTeaser, which stores
 * the teaser. Nothing in this class reads the teaser back into a view. executeBindings only clears
 * the pending flags that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import net.telvanor.news.api.model.WatchTeaser;
import net.telvanor.news.view.LiveStreamCallToActionView;

public class WatchBindingImpl extends WatchBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Every non-root view is found by id. Each number here is the slot the private constructor
        // casts, so the two lists must change together.
        sViewsWithIds.put(R.id.watch_layout, 1);
        sViewsWithIds.put(R.id.watch_video_frame, 2);
        sViewsWithIds.put(R.id.watch_current_background, 3);
        sViewsWithIds.put(R.id.watch_current_title, 4);
        sViewsWithIds.put(R.id.watch_current_type, 5);
        sViewsWithIds.put(R.id.watch_sections, 6);
        sViewsWithIds.put(R.id.watch_up_next_heading, 7);
        sViewsWithIds.put(R.id.watch_autoplay_toggle, 8);
        sViewsWithIds.put(R.id.watch_section_teasers_refresh_layout, 9);
        sViewsWithIds.put(R.id.watch_section_teasers, 10);
        sViewsWithIds.put(R.id.watch_live_cta, 11);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;

    public WatchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: index 0 for the root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private WatchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SwitchCompat) bindings[8]
            , (View) bindings[3]
            , (SinclairTextView) bindings[4]
            , (SinclairTextView) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (LiveStreamCallToActionView) bindings[11]
            , (RecyclerView) bindings[10]
            , (SwipeRefreshLayout) bindings[9]
            , (RecyclerView) bindings[6]
            , (SinclairTextView) bindings[7]
            , (FrameLayout) bindings[2]
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the tag mapBindings used to find the root before setRootTag records this binding
        // on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with the single bit 0x2, so
                // hasPendingBindings reports true until the next executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is recognised. Any other id returns false with no side effect, and a value
        // that is not a WatchTeaser throws ClassCastException.
        if (5 == variableId) {
            setWatchTeaser((WatchTeaser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWatchTeaser(@Nullable WatchTeaser WatchTeaser) {
        // Only stores the value. No dirty bit is set and neither notifyPropertyChanged nor
        // requestRebind is called, so hasPendingBindings is unaffected.
        this.mWatchTeaser = WatchTeaser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock is this method's whole effect, and it makes
            // hasPendingBindings return false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
