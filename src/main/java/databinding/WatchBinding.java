/*
 * Data binding for fragment_old_watch, exposing its player container, live and on-demand
 * indicators, video title, swipe-to-refresh layout, teaser RecyclerView and error stub as final
 * fields. A concrete subclass receives these views from the superclass machinery and passes them
 * to the protected constructor. Both inflate methods end in ViewDataBinding.inflateInternal with
 * that layout, the shorter one supplying DataBindingUtil's default binding component. With no
 * variables to bind, callers set texts, visibility and adapters on the fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensara.android.kgbt.R;

/**
 * Abstract binding for fragment_old_watch, the old Watch tab: player, now-playing bar, teaser list
 * and error stub. No bound variables.
 */
public abstract class WatchBinding extends ViewDataBinding {
  /**
   * Wraps the error ViewStub; its view exists only once the stub is inflated, which isInflated
   * reports, and getRoot is null until then.
   */
  @NonNull
  public final ViewStubProxy errorStub;

  @NonNull
  public final TextView liveIndicator;

  @NonNull
  public final TextView onDemandIndicator;

  @NonNull
  public final FrameLayout playerContainer;

  /**
   * Holds the list below; its refresh callbacks are registered by the caller, not here.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView videoTitle;

  /**
   * Has no adapter or layout manager until the caller sets them.
   */
  @NonNull
  public final RecyclerView watchRecycler;

  protected WatchBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ViewStubProxy errorStub, @NonNull TextView liveIndicator,
      @NonNull TextView onDemandIndicator, @NonNull FrameLayout playerContainer,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView videoTitle,
      @NonNull RecyclerView watchRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorStub = errorStub;
    this.liveIndicator = liveIndicator;
    this.onDemandIndicator = onDemandIndicator;
    this.playerContainer = playerContainer;
    this.swipeRefresh = swipeRefresh;
    this.videoTitle = videoTitle;
    this.watchRecycler = watchRecycler;
  }

  @NonNull
  public static WatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // The explicit type argument makes inflateInternal return WatchBinding without a cast.
    return ViewDataBinding.<WatchBinding>inflateInternal(inflater, R.layout.fragment_old_watch, root, attachToRoot, bindingComponent);
  }
}
