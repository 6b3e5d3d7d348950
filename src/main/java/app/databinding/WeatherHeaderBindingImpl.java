/*
 * Concrete weather header binding with no variables. The public constructor maps five slots, the
 * root at 0 and the icon, temperature, conditions and description ids at 1 to 4. The private
 * constructor reorders them into the superclass's parameter order. Apart from the one-time
 * full-rebind bit nothing is bound, so the four views are left for other code to fill.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Binding for fragment_weather_header. No bound variables.
 */
public class WeatherHeaderBindingImpl extends WeatherHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Changing an index means changing the matching cast in the private constructor too, where
        // the slots are passed in the order 3, 4, 1, 2.
        sViewsWithIds.put(R.id.weather_header_icon, 1);
        sViewsWithIds.put(R.id.weather_header_temperature, 2);
        sViewsWithIds.put(R.id.weather_header_conditions, 3);
        sViewsWithIds.put(R.id.weather_header_description, 4);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public WeatherHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WeatherHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the four header views keep theirs.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value, so exactly one bit is pending until
                // executeBindings clears it.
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
            // Clearing the bit is the whole rebind, and after it hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag: 0x1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
