/*
 * Binds the weather cast card to one WeatherVideoViewModel. setWeatherData stores it, sets bit 0x1
 * and requests a rebind. executeBindings then reads the model's thumbnail URL and loads it into
 * the condition icon. invalidateAll sets bit 0x2, and the 0x3 mask lets either bit trigger the
 * load.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import net.telvanor.news.weather.WeatherVideoViewModel;

public class WeatherCastBindingImpl extends WeatherCastBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 are not listed; mapBindings finds the root and the condition icon through
        // their layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.weather_cast_headline, 2);
        sViewsWithIds.put(R.id.weather_cast_play_overlay, 3);
        sViewsWithIds.put(R.id.weather_cast_dfp_ad_view, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public WeatherCastBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WeatherCastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (SinclairTextView) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tag used to locate the condition icon once mapping is done.
        this.conditionIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0x2 alone, replacing the all-ones initial value and any pending 0x1.
                // This is harmless, since 0x2 also satisfies the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        // Only id 5 is recognised. Any other id returns false, and a value that is not a
        // WeatherVideoViewModel throws ClassCastException.
        if (5 == variableId) {
            setWeatherData((WeatherVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWeatherData(@Nullable WeatherVideoViewModel WeatherData) {
        this.mWeatherData = WeatherData;
        synchronized(this) {
            // Bit 0x1 is enough to reach both 0x3 branches in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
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
        String weatherDataThumbUrl = null;
        WeatherVideoViewModel weatherData = mWeatherData;

        // 0x3 is 0x1 (weatherData) or 0x2 (full rebind). For example, after setWeatherData(null)
        // the flags are 0x1, the URL stays null, and loadThumbnail still runs with null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (weatherData != null) {
                    weatherDataThumbUrl = weatherData.getThumbUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on every matching pass, even when the URL is the same as last time.
            WeatherVideoViewModel.loadThumbnail(this.conditionIcon, weatherDataThumbUrl);
        }
    }
    // dirty flag: 0x1 weatherData, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
