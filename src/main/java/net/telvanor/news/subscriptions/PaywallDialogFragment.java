/*
 * Shows a paywall dialog whose texts come from a PaywallModel, and handles its subscribe and close
 * actions. Companion.newInstance packs the story URL, model and dismiss type into the arguments.
 * onActivityCreated hands the URL and model to PaywallViewModel, applies the dismiss type as the
 * dialog style, then wires both buttons. Subscribe either opens the view model's subscribe URI,
 * or, when the dismissType field is 1, shows a blocking overlay until the entitlement check calls
 * back. Each dismissal, cancel included, logs a negative tap and, for dialog style 0, finishes the
 * host activity.
 */
package net.telvanor.news.subscriptions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.databinding.FragmentPaywallBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.property.ActivityLauncher;
import app.ui.BaseDialogFragment;

import java.util.HashMap;

import net.telvanor.news.NewsApplication;

public final class PaywallDialogFragment extends BaseDialogFragment<PaywallViewModel> {
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onCreateView; any read before then throws through the uninitialized-property checks.
     */
    private FragmentPaywallBinding binding;
    /**
     * Read only by the subscribe button: 0 opens the subscribe link and 1 runs the entitlement
     * check in place. It starts at 0 and changes only through setDismissType, apart from the
     * dialog style taken from the arguments.
     */
    private int dismissType;
    private HashMap viewCache;

    /**
     * Static accessor used by the listener and callback classes; it throws
     * UninitializedPropertyAccessException if onCreateView has not run yet.
     */
    public static final FragmentPaywallBinding getBinding(PaywallDialogFragment paywallDialogFragment) {
        FragmentPaywallBinding fragmentPaywallBinding = paywallDialogFragment.binding;
        if (fragmentPaywallBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        return fragmentPaywallBinding;
    }

    public final void setDismissType(int i) {
        this.dismissType = i;
    }

    public final int getDismissType() {
        return this.dismissType;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment adds the returned root view itself.
        FragmentPaywallBinding fragmentPaywallBinding = FragmentPaywallBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(fragmentPaywallBinding, "this");
        this.binding = fragmentPaywallBinding;
        // The screen view is logged only while the fragment is attached to a context.
        Context context = getContext();
        if (context != null) {
            NewsApplication.getAnalytics(context).trackScreen("Paywall Enforcement");
        }
        return fragmentPaywallBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The arguments exist when the fragment is built through Companion.newInstance.
            // Without them the view model keeps a null model and URL, so its text getters return
            // null.
            getViewModel().setPaywallModel((PaywallModel) arguments.getParcelable("extra_model"));
            PaywallViewModel viewModel = getViewModel();
            viewModel.setStoryUrl(arguments.getString("extra_story_url"));
            // newInstance stores the dismiss type: 0 makes onDismiss finish the host activity, 1
            // (a debug preview) leaves it open.
            setDialogStyle(arguments.getInt("extra_dismiss_type"));
        }
        FragmentPaywallBinding fragmentPaywallBinding = this.binding;
        if (fragmentPaywallBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        // Gives the layout binding its view model. The same null check on binding repeats before
        // each later use.
        fragmentPaywallBinding.setViewModel(getViewModel());
        fragmentPaywallBinding = this.binding;
        if (fragmentPaywallBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        fragmentPaywallBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PaywallDialogFragment.this.dismiss();
            }
        });
        fragmentPaywallBinding = this.binding;
        if (fragmentPaywallBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        fragmentPaywallBinding.subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The positive tap is logged before either branch, even when nothing more happens.
                NewsApplication.getAnalytics(requireContext()).trackEvent("Enforcement", "Tap", "Positive");
                int dismissType = getDismissType();
                // Type 0 opens the subscribe page through an intent, and 1 checks the entitlement
                // in place. Any other value only logs the tap.
                if (dismissType != 0) {
                    if (dismissType == 1) {
                        FrameLayout overlay = getBinding(PaywallDialogFragment.this).paywallBlockingProgressOverlay;
                        Intrinsics.checkNotNullExpressionValue(overlay, "mBinding.paywallBlockingProgressOverlay");
                        // The overlay stays VISIBLE until HideOverlayCallback sets it back to
                        // GONE.
                        overlay.setVisibility(View.VISIBLE);

                        // Hides the blocking overlay once the subscription check has completed
                        final class HideOverlayCallback extends Lambda implements Function0 {
                            @Override
                            public Object invoke() {
                                hideOverlay();
                                return Unit.INSTANCE;
                            }

                            public final void hideOverlay() {
                                FrameLayout overlay = getBinding(PaywallDialogFragment.this).paywallBlockingProgressOverlay;
                                Intrinsics.checkNotNullExpressionValue(overlay, "mBinding.paywallBlockingProgressOverlay");
                                overlay.setVisibility(View.GONE);
                            }

                            HideOverlayCallback() {
                                // super(0) gives the Kotlin Lambda an arity of zero, matching
                                // Function0.
                                super(0);
                            }
                        }
                        // The view model passes this callback on only when user info with an
                        // access token and token type arrives. Otherwise nothing shown here hides
                        // the overlay.
                        getViewModel().observeUserAndSubscribe(new HideOverlayCallback());
                    }
                } else {
                    // Null when the model has no subscribe path and no story URL was set; the tap
                    // then does nothing more.
                    Uri uri = getViewModel().getSubscribeUri();
                    if (uri != null) {
                        Intent intent = new Intent();
                        intent.setData(uri);
                        intent.setAction("android.intent.action.VIEW");
                        ActivityLauncher.launch(getActivity(), intent, true);
                    }
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Context context = getContext();
        if (context != null) {
            // Logged as a negative tap on each dismissal, whether it came from the close button, a
            // cancel or a dismiss after subscribing.
            NewsApplication.getAnalytics(context).trackEvent("Enforcement", "Tap", "Negative");
        }
        // The dialog style comes from the extra_dismiss_type argument. Style 0 finishes the host,
        // and once the fragment is detached getActivity is null, so nothing is finished.
        if (getDialogStyle() == 0) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancel does not call super. It goes through dismiss, so onDismiss logs the tap and may
        // finish the host.
        dismiss();
    }

    @Override
    public void clearCachedViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after super tears the view down, so a recreated view starts with no
        // entries.
        clearCachedViews();
    }

    public static final class Companion {
        private Companion() {
        }

        public final PaywallDialogFragment newInstance(String str, PaywallModel paywallModel) {
            // Mask 4 marks the third parameter as omitted. In newInstance$default, (4 & 4) != 0
            // selects false, which gives dismiss type 0.
            return newInstance$default(this, str, paywallModel, false, 4, null);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static PaywallDialogFragment newInstance$default(Companion companion, String str, PaywallModel paywallModel, boolean z, int mask, Object obj) {
            // Each set bit in mask picks the default for that parameter. Only bit 4, the debug
            // flag, has one, and obj is ignored.
            return companion.newInstance(str, paywallModel, (mask & 4) != 0 ? false : z);
        }

        /**
         * Both storyUrl and model are required. The debug flag becomes dismiss type 1, so closing a
         * debug preview leaves the host open.
         */
        public final PaywallDialogFragment newInstance(String str, PaywallModel paywallModel, boolean z) {
            Intrinsics.checkNotNullParameter(str, "storyUrl");
            Intrinsics.checkNotNullParameter(paywallModel, "model");
            Bundle bundle = new Bundle();
            bundle.putString("extra_story_url", str);
            bundle.putParcelable("extra_model", paywallModel);
            // Stored as an int so onActivityCreated can pass it straight to setDialogStyle.
            bundle.putInt("extra_dismiss_type", z ? 1 : 0);
            PaywallDialogFragment paywallDialogFragment = new PaywallDialogFragment();
            paywallDialogFragment.setArguments(bundle);
            return paywallDialogFragment;
        }
    }
}
