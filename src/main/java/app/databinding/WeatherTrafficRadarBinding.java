/*
 * Declares three views of the weather/traffic radar fragment: a segmented control, the frame that
 * holds the map, and a plain View. A subclass fills these final fields once from the inflated
 * tree. The three-argument inflate supplies the default binding component and delegates to the
 * four-argument form, which calls inflateInternal with R.layout.fragment_weather_traffic_radar.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

/**
 * Abstract binding for fragment_weather_traffic_radar: the weather/traffic switch, the map
 * container and the tap target over it. No variables.
 */
public abstract class WeatherTrafficRadarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout radarMap;

  @NonNull
  public final SegmentedControl segmentedControl;

  @NonNull
  public final View segmentedControlDivider;

  protected WeatherTrafficRadarBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull FrameLayout radarMap,
      @NonNull SegmentedControl segmentedControl, @NonNull View segmentedControlDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radarMap = radarMap;
    this.segmentedControl = segmentedControl;
    this.segmentedControlDivider = segmentedControlDivider;
  }

  @NonNull
  public static WeatherTrafficRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload with DataBindingUtil's default component; root may be null
    // when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherTrafficRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<WeatherTrafficRadarBinding>inflateInternal(inflater, R.layout.fragment_weather_traffic_radar, root, attachToRoot, bindingComponent);
  }
}
