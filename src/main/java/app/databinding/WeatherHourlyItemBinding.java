/*
 * Holds typed references to the four views of one hourly forecast row (time, icon, temperature,
 * precipitation) and can inflate the row itself. The constructor maps the inflated tree into five
 * slots, with the root in slot 0 and the rest in the order registered in the static block. It
 * copies them into final fields and marks the binding dirty. No variables are bound, so the later
 * bind pass only clears the dirty flag, and callers set each view's content through the public
 * fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Binding for item_weather_hourly: one hour of the forecast. No bound variables.
 */
public class WeatherHourlyItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the indexes read in the private constructor; renumbering
        // one side alone puts the wrong view, or a view of the wrong type, into a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hourly_time, 1);
        sViewsWithIds.put(R.id.hourly_icon, 2);
        sViewsWithIds.put(R.id.hourly_temperature, 3);
        sViewsWithIds.put(R.id.hourly_precipitation, 4);
    }
    @NonNull
    public final TextView hourlyTime;
    @NonNull
    public final ImageView hourlyIcon;
    @NonNull
    public final TextView hourlyTemperature;
    @NonNull
    public final TextView hourlyPrecipitation;
    @NonNull
    private final LinearLayout rootLayout;

    public WeatherHourlyItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 must exceed the largest slot index registered above (4).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WeatherHourlyItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.hourlyTime = (TextView) bindings[1];
        this.hourlyIcon = (ImageView) bindings[2];
        this.hourlyTemperature = (TextView) bindings[3];
        this.hourlyPrecipitation = (TextView) bindings[4];
        // Slot 0 is the inflated root itself, which must be a LinearLayout for this cast to
        // succeed.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static WeatherHourlyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates item_weather_hourly with the app's default binding component; with attachToRoot
        // false, as a list adapter needs, the parent only supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_weather_hourly, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
            // True from construction, or from any invalidateAll call, until executeBindings has
            // run.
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
