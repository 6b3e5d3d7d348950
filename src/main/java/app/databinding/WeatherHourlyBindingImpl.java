/*
 * Binds the hourly-forecast fragment layout, which has no variables. The constructor finds the
 * root scroll view and the child registered under weather_hourly_list, hands that child to the
 * parent binding and marks itself dirty. From then on the dirty flag only tracks whether the
 * scheduled bind pass has run, since executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Binding for fragment_weather_hourly. No bound variables.
 */
public class WeatherHourlyBindingImpl extends WeatherHourlyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array; slot 0 is always the root, so mapBindings is asked for an
        // array of size 2.
        sViewsWithIds.put(R.id.weather_hourly_list, 1);
    }
    @NonNull
    private final HorizontalScrollView rootLayout;

    public WeatherHourlyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WeatherHourlyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The LinearLayout found under weather_hourly_list goes to the parent constructor; the
        // cast throws ClassCastException if the layout puts another view type under that id.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            );
        this.rootLayout = (HorizontalScrollView) bindings[0];
        // The root's layout tag is no longer needed once the views are mapped; setRootTag then
        // stores this binding on the root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it is reset to zero by executeBindings once the scheduled
                // pass runs.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag: 0x1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
