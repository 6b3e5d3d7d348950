/*
 * Holds the views of a weather-forecast row, namely day, time and temperature labels and an icon
 * view, together with the ForecastViewModel they display. The static inflate pair builds the
 * binding from item_weather_forecast, and a concrete subclass must implement setWeatherForecast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import net.telvanor.news.weather.ForecastViewModel;

public abstract class AbstractWeatherForecastBinding extends ViewDataBinding {
    public final SinclairTextView dayLabel;
    public final SinclairTextView timeLabel;
    public final AppCompatImageView iconView;
    public final SinclairTextView tempLabel;
    protected ForecastViewModel mWeatherForecast;

    /**
     * Stores the four view references and passes the binding component, root view and local field
     * count on to ViewDataBinding.
     */
    protected AbstractWeatherForecastBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SinclairTextView dayLabel, SinclairTextView timeLabel, AppCompatImageView iconView, SinclairTextView tempLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayLabel = dayLabel;
        this.timeLabel = timeLabel;
        this.iconView = iconView;
        this.tempLabel = tempLabel;
    }


    /**
     * Uses DataBindingUtil's default component and the item_weather_forecast layout through the
     * four-argument overload below.
     */
    public static AbstractWeatherForecastBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AbstractWeatherForecastBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_weather_forecast, root, attachToRoot, bindingComponent);
    }

    public abstract void setWeatherForecast(ForecastViewModel weatherForecast);

}
