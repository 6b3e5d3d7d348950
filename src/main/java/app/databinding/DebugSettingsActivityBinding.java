/*
 * Binds the debug settings activity layout, whose root frame is its only view, and tracks one
 * dirty flag with no variables. invalidateAll sets the flag and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Binding for activity_debug_settings: the frame that holds the debug settings fragment. No bound variables.
 */
public class DebugSettingsActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    @NonNull
    public final FrameLayout debugSettingsFrame;

    /**
     * -1 sets every bit; the constructor's invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public DebugSettingsActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root frame at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DebugSettingsActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.debugSettingsFrame = (FrameLayout) bindings[0];
        this.debugSettingsFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this lock, in invalidateAll, hasPendingBindings
        // and executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the flag is the whole pass; after it,
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
