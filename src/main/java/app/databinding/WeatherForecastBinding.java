/*
 * Declares the forecast card binding type with its one view, forecastContainer, and the static
 * inflate methods that create it from fragment_weather_forecast. The three-argument inflate
 * supplies the default binding component and forwards to the four-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Abstract binding for fragment_weather_forecast: the card whose container gets one row per day.
 */
public abstract class WeatherForecastBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout forecastContainer;

  protected WeatherForecastBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull LinearLayout forecastContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    // Only stores the view; this constructor clears no tags and requests no rebind.
    this.forecastContainer = forecastContainer;
  }

  @NonNull
  public static WeatherForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The generic argument types the inflateInternal result, so the binding created for
    // fragment_weather_forecast has to be a WeatherForecastBinding.
    return ViewDataBinding.<WeatherForecastBinding>inflateInternal(inflater, R.layout.fragment_weather_forecast, root, attachToRoot, bindingComponent);
  }
}
