/*
 * Declares the weather header binding type, which holds the icon, temperature, conditions and
 * description views, and the static inflate methods for fragment_weather_header. The constructor
 * takes the views in the order conditions, description, icon, temperature, and the implementing
 * class must cast its mapped slots in that order. The three-argument inflate fills in the default
 * binding component and calls the four-argument one, whose inflateInternal result is typed as this
 * class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Abstract binding for fragment_weather_header: current conditions and the forecast text. No variables.
 */
public abstract class WeatherHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView weatherHeaderConditions;

  @NonNull
  public final TextView weatherHeaderDescription;

  @NonNull
  public final ImageView weatherHeaderIcon;

  @NonNull
  public final TextView weatherHeaderTemperature;

  /**
   * Only stores the four views; this constructor clears no tags and requests no rebind.
   */
  protected WeatherHeaderBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView weatherHeaderConditions, @NonNull TextView weatherHeaderDescription, @NonNull ImageView weatherHeaderIcon, @NonNull TextView weatherHeaderTemperature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.weatherHeaderConditions = weatherHeaderConditions;
    this.weatherHeaderDescription = weatherHeaderDescription;
    this.weatherHeaderIcon = weatherHeaderIcon;
    this.weatherHeaderTemperature = weatherHeaderTemperature;
  }

  @NonNull
  public static WeatherHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // The binding produced for fragment_weather_header must be a WeatherHeaderBinding, since the
    // generic argument types the result.
    return ViewDataBinding.<WeatherHeaderBinding>inflateInternal(inflater, R.layout.fragment_weather_header, root, attachToRoot, bindingComponent);
  }
}
