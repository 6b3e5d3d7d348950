/*
 * Declares the binding type for the blocking paywall screen: a close image, a subscribe button and
 * a FrameLayout progress overlay, plus a bindable PaywallViewModel held in mViewModel. Concrete
 * subclasses decide how setViewModel takes effect. inflate loads fragment_paywall_blocking through
 * inflateInternal with the default component and returns the concrete binding typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

import net.telvanor.news.subscriptions.PaywallViewModel;

/**
 * Abstract binding for fragment_paywall_blocking, with one bindable variable, mViewModel.
 */
public abstract class FragmentPaywallBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final FrameLayout paywallBlockingProgressOverlay;

  // Bound data fields
  @Nullable
  @Bindable
  protected PaywallViewModel mViewModel;

  /**
   * The three views arrive already resolved from the inflated layout; this constructor only stores
   * them.
   */
  protected FragmentPaywallBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatImageView closeButton,
      @NonNull Button subscribeButton, @NonNull FrameLayout paywallBlockingProgressOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.subscribeButton = subscribeButton;
    this.paywallBlockingProgressOverlay = paywallBlockingProgressOverlay;
  }

  /**
   * Abstract, so the concrete subclass defines how a model, or null, reaches the views.
   */
  public abstract void setViewModel(@Nullable PaywallViewModel viewModel);

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The explicit type argument lets the framework's generic result be returned as this abstract
    // type.
    return ViewDataBinding.<FragmentPaywallBinding>inflateInternal(inflater, R.layout.fragment_paywall_blocking, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
