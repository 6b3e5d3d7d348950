/*
 * Holds the progress bar, message text and retry button of a network-state list item, with nothing
 * bound from data. inflate or the public constructor has mapBindings fill a four-slot array, root
 * first, which the private constructor casts into fields. The item then starts with a full rebind
 * pending, which executeBindings clears without touching any view. Showing the spinner, the error
 * text or the retry button is left to code that holds this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Binds item_network_state: a spinner while loading, then the error text and a retry button. No
 * bound variables.
 */
public class NetworkStateItemBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Ids map to slots 1 to 3; slot 0 is the LinearLayout root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.network_state_progress, 1);
        viewsWithIds.put(R.id.network_state_message, 2);
        viewsWithIds.put(R.id.network_state_retry, 3);
    }

    public final ProgressBar networkStateProgress;
    public final TextView networkStateMessage;
    public final Button networkStateRetry;

    /**
     * Replaced by 0x1 in the constructor through invalidateAll.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public NetworkStateItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private NetworkStateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.networkStateProgress = (ProgressBar) bindings[1];
        this.networkStateMessage = (TextView) bindings[2];
        this.networkStateRetry = (Button) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static NetworkStateItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The type argument of inflateInternal is inferred from the return type as
        // NetworkStateItemBinding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_network_state, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
            // True until the first executeBindings after an invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id gives false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable is registered and no change
        // is ever handled.
        return false;
    }
}
