/*
 * Implements the livestream teaser binding. The constructor maps the root frame and the two
 * buttons with the ids livestream_close_button and livestream_full_screen_button into a three-slot
 * array, passing the buttons up to ItemLivestreamTeaserBinding. There are no variables, so a
 * rebind only clears the single dirty flag and writes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;

import com.rensara.android.kgbt.R;

/**
 * Binds item_large_card_livestream_teaser; the player fragment is not part of the binding.
 */
public class LargeCardLivestreamTeaserItemBinding extends ItemLivestreamTeaserBinding  {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.livestream_close_button, 1);
        viewsWithIds.put(R.id.livestream_full_screen_button, 2);
    }

    private long dirtyFlags = -1L;
    /**
     * Slot 0 of the bindings array; used here only to clear its tag.
     */
    private final FrameLayout rootLayout;

    public LargeCardLivestreamTeaserItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private LargeCardLivestreamTeaserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[1]
            , (ImageButton) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag and stands for a full rebind.
            dirtyFlags = 0x1L;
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

    /**
     * Stores nothing and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Takes and clears the flag under the lock; no view changes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * No observable fields are registered, so no field change leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
