/*
 * Declares the weather screen binding: a snackbar frame, a swipe refresh layout, a scroll view,
 * one FrameLayout container per weather section and a view stub proxy for the error layout. The
 * constructor passes its first three arguments to ViewDataBinding and stores the rest. The inflate
 * overloads create fragment_weather through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensara.android.kgbt.R;

public abstract class WeatherBinding extends ViewDataBinding {
  public final FrameLayout snackbarFrame;

  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FrameLayout castContainer;

  /**
   * The error layout exists only after the stub inflates. Until then getBinding returns null,
   * which WeatherBindingImpl checks before executing it.
   */
  @NonNull
  public final ViewStubProxy errorStub;

  @NonNull
  public final FrameLayout forecastContainer;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final FrameLayout hourlyContainer;

  @NonNull
  public final FrameLayout latestContainer;

  @NonNull
  public final FrameLayout radarContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Seven FrameLayout parameters appear here, six of them in a row, so a reordered argument
   * compiles and silently puts one container in another's field.
   */
  protected WeatherBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull FrameLayout snackbarFrame,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull FrameLayout castContainer,
      @NonNull ViewStubProxy errorStub, @NonNull FrameLayout forecastContainer,
      @NonNull FrameLayout headerContainer, @NonNull FrameLayout hourlyContainer,
      @NonNull FrameLayout latestContainer, @NonNull FrameLayout radarContainer,
      @NonNull ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.snackbarFrame = snackbarFrame;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.castContainer = castContainer;
    this.errorStub = errorStub;
    this.forecastContainer = forecastContainer;
    this.headerContainer = headerContainer;
    this.hourlyContainer = hourlyContainer;
    this.latestContainer = latestContainer;
    this.radarContainer = radarContainer;
    this.scrollView = scrollView;
  }

  @NonNull
  public static WeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates fragment_weather and returns the binding registered for it, cast to
    // WeatherBinding.
    return ViewDataBinding.<WeatherBinding>inflateInternal(inflater, R.layout.fragment_weather, root, attachToRoot, bindingComponent);
  }
}
