/*
 * Shows an AlertModel's title in the alert_title text view. setAlert or invalidateAll sets a dirty
 * bit and requests a rebind, and executeBindings then writes the title, or null when no alert is
 * set. An alert reaches this binding only through setAlert, since setVariable accepts no id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

import net.telvanor.news.alerts.AlertModel;

/**
 * Binding for item_alert: one alert of the main screen's strip, its title bound from the alert.
 */
public class ItemAlertBindingImpl extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alert_title, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView alertTitle;
    @Nullable
    private AlertModel mAlert;
    /**
     * Bit 0x1 marks a new alert and bit 0x2 a full rebind; the constructor's invalidateAll
     * replaces the all-ones start value with 0x2.
     */
    private long mDirtyFlags = -1;

    public ItemAlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 of bindings is the root layout and slot 1 the title, as mapped by sViewsWithIds.
     */
    private ItemAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.alertTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void setAlert(@Nullable AlertModel alert) {
        this.mAlert = alert;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public AlertModel getAlert() {
        return mAlert;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for every id, so a generic setVariable call never stores an alert.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either bit triggers the write. After construction the flags are 0x2, so the first pass
        // sets the title to null if no alert has been set yet. A later setAlert leaves 0x1, and
        // the title is written again.
        if ((dirtyFlags & 0x3L) != 0) {
            alertTitle.setText(mAlert != null ? mAlert.getTitle() : null);
        }
    }
}
