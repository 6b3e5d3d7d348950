/*
 * Maps the traffic screen's layout into five typed view fields, plus a private LinearLayout root:
 * a toolbar with its title, a content area with the map frame, and an ad container. There are no
 * variables, so setVariable and onFieldChange return false, and executeBindings only clears the
 * single full-rebind bit that is set during construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Binding for activity_traffic: toolbar, map frame and ad container. No bound variables.
 */
public class TrafficActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each index here is the slot the private constructor reads, so 1 to 5 line up with
        // toolbar, toolbarTitle, contentLayout, mapViewFrame and adContainer. Changing a number
        // means changing the matching cast as well.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.map_view_frame, 4);
        sViewsWithIds.put(R.id.ad_container, 5);
    }
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final FrameLayout mapViewFrame;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    private final LinearLayout rootLayout;

    public TrafficActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: index 0 for the root and 1 to 5 for the ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TrafficActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.adContainer = (FrameLayout) bindings[5];
        this.contentLayout = (RelativeLayout) bindings[3];
        this.mapViewFrame = (FrameLayout) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        // rootLayout stays private and only has its tag cleared; callers use the public fields.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Until executeBindings runs, hasPendingBindings returns true.
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole rebind, because no view takes data from a variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag: 0x1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
