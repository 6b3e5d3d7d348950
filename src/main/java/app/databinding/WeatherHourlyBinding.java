/*
 * Declares the hourly weather binding type with one LinearLayout, weatherHourlyList, and static
 * inflate methods that create it from fragment_weather_hourly. The three-argument inflate supplies
 * the default binding component and forwards to the four-argument form.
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
 * Abstract binding for fragment_weather_hourly: the row that gets one item per hour. No variables.
 */
public abstract class WeatherHourlyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout weatherHourlyList;

  protected WeatherHourlyBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull LinearLayout weatherHourlyList) {
    // Stores the list view only; no tags are cleared and no rebind is requested here.
    super(_bindingComponent, _root, _localFieldCount);
    this.weatherHourlyList = weatherHourlyList;
  }

  @NonNull
  public static WeatherHourlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherHourlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // The generic argument types the inflateInternal result, so the binding made for
    // fragment_weather_hourly must be a WeatherHourlyBinding.
    return ViewDataBinding.<WeatherHourlyBinding>inflateInternal(inflater, R.layout.fragment_weather_hourly, root, attachToRoot, bindingComponent);
  }
}
