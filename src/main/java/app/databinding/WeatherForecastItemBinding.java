/*
 * Fills one forecast row from a ForecastViewModel: the day name, the description, a combined "high
 * / low" temperature text and an icon loaded by code. The views are mapped without an id table.
 * setWeatherForecast marks bit 0x1 and requests a rebind, and executeBindings snapshots and clears
 * the flags under the lock. It then writes the views when either the forecast bit or the
 * full-rebind bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zaltevio.android.ui.view.SinclairTextView;

import net.telvanor.news.weather.ForecastViewModel;

/**
 * Binds a ForecastViewModel to item_weather_forecast: day, description, "high / low" and the
 * icon. Bit 0x1 marks a new forecast, 0x2 a full rebind.
 */
public class WeatherForecastItemBinding extends AbstractWeatherForecastBinding {

    private static final IncludedLayouts includes = null;
    /**
     * With no id table, mapBindings can place views only through the binding tags in the layout,
     * and the constructor clears those tags once they have been read.
     */
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public WeatherForecastItemBinding(DataBindingComponent bindingComponent, View root) {
        // root (0), dayLabel (1), timeLabel (2), iconView (3), tempLabel (4)
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private WeatherForecastItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SinclairTextView) bindings[1]
            , (SinclairTextView) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (SinclairTextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        dayLabel.setTag(null);
        timeLabel.setTag(null);
        iconView.setTag(null);
        tempLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 5 is the only one accepted here, and any other id returns false. A value of another
        // type throws ClassCastException.
        if (5 == variableId) {
            setWeatherForecast((ForecastViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWeatherForecast(ForecastViewModel weatherForecast) {
        this.mWeatherForecast = weatherForecast;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ForecastViewModel weatherForecast = this.mWeatherForecast;
        String dayName = null;
        String description = null;
        String temperatures = null;
        int iconCode = 0;

        // Bits 0x1 and 0x2 both fall under the mask 0x3. For example, a high text of "21°" and a
        // low of "12°" give "21° / 12°". A null from either getter shows up as the word null
        // because of string concatenation.
        if ((dirtyFlags & 0x3L) != 0 && weatherForecast != null) {
            dayName = weatherForecast.getDayName();
            description = weatherForecast.getDescription();
            temperatures = weatherForecast.getHighTempText() + " / " + weatherForecast.getLowTempText();
            iconCode = weatherForecast.getIconCode();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.dayLabel, dayName);
            TextViewBindingAdapter.setText(this.timeLabel, description);
            TextViewBindingAdapter.setText(this.tempLabel, temperatures);
            // With a null forecast the three labels are cleared but loadIcon is skipped, so
            // iconView keeps whatever image it had.
            if (weatherForecast != null) {
                ForecastViewModel.loadIcon(this.iconView, iconCode);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
