/*
 * Concrete binding for the traffic-radar fragment. mapBindings fills four slots: the root, then
 * the segmented control, map frame and divider in the slots set in the static block. The
 * constructor passes slots 2, 1 and 3 to the parent in the parent's order (map, control, divider)
 * and keeps the root LinearLayout privately. With no variables or observed fields, the binding
 * only tracks whether its scheduled bind pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

/**
 * Binding for fragment_weather_traffic_radar. No bound variables.
 */
public class WeatherTrafficRadarBindingImpl extends WeatherTrafficRadarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slot indexes; the array size 4 given to mapBindings
        // must exceed the largest index here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.segmented_control, 1);
        sViewsWithIds.put(R.id.radar_map, 2);
        sViewsWithIds.put(R.id.segmented_control_divider, 3);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public WeatherTrafficRadarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WeatherTrafficRadarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (SegmentedControl) bindings[1]
            , (View) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables exist, so every id is rejected; the caller gets false rather than an
        // exception.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag: 0x1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
