/*
 * Declares the weather cast card binding: an ad frame, headline text, a play overlay, a condition
 * icon and a bindable WeatherVideoViewModel whose abstract setter a subclass implements. The
 * constructor stores the supplied views after passing its first three arguments up. The inflate
 * overloads create fragment_weather_cast through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import net.telvanor.news.weather.WeatherVideoViewModel;

public abstract class WeatherCastBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout dfpAdView;

  @NonNull
  public final SinclairTextView headlineView;

  @NonNull
  public final AppCompatImageView playOverlay;

  @NonNull
  public final AppCompatImageView conditionIcon;

  // Bound data fields
  @Nullable
  @Bindable
  protected WeatherVideoViewModel mWeatherData;

  /**
   * playOverlay and conditionIcon are both AppCompatImageView, so swapping them compiles and the
   * thumbnail would load into the overlay.
   */
  protected WeatherCastBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull FrameLayout dfpAdView,
      @NonNull SinclairTextView headlineView, @NonNull AppCompatImageView playOverlay,
      @NonNull AppCompatImageView conditionIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dfpAdView = dfpAdView;
    this.headlineView = headlineView;
    this.playOverlay = playOverlay;
    this.conditionIcon = conditionIcon;
  }

  public abstract void setWeatherData(@Nullable WeatherVideoViewModel weatherData);

  @NonNull
  public static WeatherCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates fragment_weather_cast and returns the binding registered for it,
    // cast to WeatherCastBinding.
    return ViewDataBinding.<WeatherCastBinding>inflateInternal(inflater, R.layout.fragment_weather_cast, root, attachToRoot, bindingComponent);
  }
}
