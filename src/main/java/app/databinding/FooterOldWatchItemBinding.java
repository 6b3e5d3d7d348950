/*
 * Concrete binding for the old watch footer item: a FrameLayout root with a loading ProgressBar
 * and an end message TextView, handed to FooterBinding. No variables are declared, so setVariable
 * returns false and the binding cycle only toggles dirtyFlags between 1 and 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.rensara.android.kgbt.R;

import databinding.FooterBinding;

/**
 * Binds item_footer_old_watch. No bound variables.
 */
public class FooterOldWatchItemBinding extends FooterBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Here the progress bar takes slot 1 and the text slot 2, the reverse of the newsfeed
        // footers.
        viewsWithIds.put(R.id.loading_indicator, 1);
        viewsWithIds.put(R.id.end_message, 2);
    }

    private long dirtyFlags = -1L;
    private final FrameLayout rootLayout;

    public FooterOldWatchItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the loading indicator and the end message.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private FooterOldWatchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 2 (the text) before slot 1 (the progress bar), matching the reversed id
        // order above.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ProgressBar) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has cleared the flag.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every id, because the layout has no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the lock; nothing is written to views.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
