/*
 * Abstract base for the splash screen binding that holds eight views from fragment_splash as
 * public final fields: two image views, three text views, a LinearLayout, a FrameLayout and a
 * plain View. A subclass constructor receives the views already cast and sets each field once.
 * Both inflate methods load fragment_splash with the default binding component and return the
 * result as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

/**
 * Abstract binding for fragment_splash: the property logo, the no-connection row with its retry
 * button, and the sponsor ad slot. No bound variables.
 */
public abstract class SplashBinding extends ViewDataBinding {
  @NonNull
  public final View adClickCatchingView;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final SinclairTextView splashNoConnectionText;

  @NonNull
  public final AppCompatImageView splashPropertyLogo;

  @NonNull
  public final AppCompatImageView splashRefreshButton;

  @NonNull
  public final SinclairTextView splashRetryText;

  @NonNull
  public final SinclairTextView splashSponsorTitle;

  @NonNull
  public final FrameLayout splashSponsorView;

  /**
   * The local field count goes to ViewDataBinding unchanged; the eight views arrive in the same
   * order as the fields.
   */
  protected SplashBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull View adClickCatchingView, @NonNull LinearLayout refreshLayout,
      @NonNull SinclairTextView splashNoConnectionText,
      @NonNull AppCompatImageView splashPropertyLogo,
      @NonNull AppCompatImageView splashRefreshButton, @NonNull SinclairTextView splashRetryText,
      @NonNull SinclairTextView splashSponsorTitle, @NonNull FrameLayout splashSponsorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adClickCatchingView = adClickCatchingView;
    this.refreshLayout = refreshLayout;
    this.splashNoConnectionText = splashNoConnectionText;
    this.splashPropertyLogo = splashPropertyLogo;
    this.splashRefreshButton = splashRefreshButton;
    this.splashRetryText = splashRetryText;
    this.splashSponsorTitle = splashSponsorTitle;
    this.splashSponsorView = splashSponsorView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false, so the returned
    // root has no parent and gets no layout params from one.
    return ViewDataBinding.<SplashBinding>inflateInternal(inflater, R.layout.fragment_splash, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the parent only supplies layout params; with
    // attachToRoot true, the inflated view is added to it.
    return ViewDataBinding.<SplashBinding>inflateInternal(inflater, R.layout.fragment_splash, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
