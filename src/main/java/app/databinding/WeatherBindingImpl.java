/*
 * Fills the weather layout's eleven slots, passes slots 1 through 10 to WeatherBinding and wraps
 * slot 9's ViewStub in a proxy linked back to this binding. The layout has no variables.
 * executeBindings clears the pending flags and, once the error stub has been inflated, runs that
 * stub's own binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensara.android.kgbt.R;

public class WeatherBindingImpl extends WeatherBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.weather_scrollview, 2);
        sViewsWithIds.put(R.id.weather_header_container, 3);
        sViewsWithIds.put(R.id.weather_forecast_container, 4);
        sViewsWithIds.put(R.id.weather_hourly_container, 5);
        sViewsWithIds.put(R.id.weather_radar_container, 6);
        sViewsWithIds.put(R.id.weather_cast_container, 7);
        sViewsWithIds.put(R.id.weather_latest_container, 8);
        sViewsWithIds.put(R.id.weather_error_stub, 9);
        sViewsWithIds.put(R.id.snackbar_weather_err_frame_layout, 10);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;

    public WeatherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: index 0 for the root plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private WeatherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[10]
            , (SwipeRefreshLayout) bindings[1]
            , (FrameLayout) bindings[7]
            , new ViewStubProxy((ViewStub) bindings[9])
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[8]
            , (FrameLayout) bindings[6]
            , (ScrollView) bindings[2]
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Has to run after super(), which stores the proxy created from slot 9. Linking it lets
        // the stub's binding, once inflated, be driven from executeBindings.
        this.errorStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with bit 0x1, marking one pass as pending.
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
        boolean variableSet = true;
            // Returns true for any id and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // getBinding stays null until the error stub is inflated. After that, each pass here also
        // executes the child binding's pending work.
        if (errorStub.getBinding() != null) {
            executeBindingsOn(errorStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
