/*
 * Holds the paywall's model and story URL, exposes their texts to the dialog, and runs the
 * entitlement check behind the subscribe button. The dialog fills both fields through the setters
 * before it uses any getter. observeUserAndSubscribe clears the subscriptions repository and takes
 * user info from the user repository through observeOnce. When that info is complete, it calls
 * checkEntitlement with an authorization value built from it and the caller's listener.
 */
package net.telvanor.news.subscriptions;

import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.auth.SubscriptionsRepository;
import app.auth.UserRepository;
import app.property.UrlUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.util.ObserveOnceKt;

import net.telvanor.news.authentication.UserInfo;

public final class PaywallViewModel extends ViewModel {
    private PaywallModel paywallModel;
    private String storyUrl;
    private final SubscriptionsRepository subscriptionsRepository;
    private final UserRepository userRepository;

    /**
     * Both repositories are required; the Kotlin checks throw on null.
     */
    public PaywallViewModel(SubscriptionsRepository subscriptionsRepository, UserRepository userRepository) {
        Intrinsics.checkNotNullParameter(subscriptionsRepository, "subscriptionsRepository");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        this.subscriptionsRepository = subscriptionsRepository;
        this.userRepository = userRepository;
    }

    public final void setPaywallModel(PaywallModel paywallModel) {
        this.paywallModel = paywallModel;
    }

    public final void setStoryUrl(String str) {
        this.storyUrl = str;
    }

    /**
     * The text getters delegate to the model and return null until setPaywallModel has stored a
     * non-null model.
     */
    public final String getPrimaryText() {
        PaywallModel paywallModel = this.paywallModel;
        return paywallModel != null ? paywallModel.getPrimaryText() : null;
    }

    public final String getSecondaryText() {
        PaywallModel paywallModel = this.paywallModel;
        return paywallModel != null ? paywallModel.getSecondaryText() : null;
    }

    public final String getButtonText() {
        PaywallModel paywallModel = this.paywallModel;
        return paywallModel != null ? paywallModel.getButtonText() : null;
    }

    public final String getUrlPath() {
        PaywallModel paywallModel = this.paywallModel;
        return paywallModel != null ? paywallModel.getUrlPath() : null;
    }

    // Prefers the model's subscribe path on the site, falling back to the story URL
    public final Uri getSubscribeUri() {
        Uri uri = null;
        PaywallModel paywallModel = this.paywallModel;
        if (paywallModel != null) {
            String subscribePath = paywallModel.getSubscribePath();
            if (subscribePath != null) {
                // UrlUtils.toFullUrl makes the path absolute. A model without a subscribe path
                // falls through to the story URL, and null comes back when neither exists.
                return Uri.parse(UrlUtils.toFullUrl(subscribePath));
            }
        }
        String storyUrl = this.storyUrl;
        if (storyUrl != null) {
            uri = Uri.parse(storyUrl);
        }
        return uri;
    }

    /**
     * Clears the subscription state first, then checks the entitlement once user info arrives.
     */
    public final void observeUserAndSubscribe(Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(function0, "checkCompletionListener");
        // The clear runs before observing, so it happens even when no entitlement check follows.
        this.subscriptionsRepository.clear();
        ObserveOnceKt.observeOnce(this.userRepository.getUserInfo(), new Observer() {
            @Override
            public void onChanged(Object o) {
                onUserInfoChanged((UserInfo) o);
            }

            public final void onUserInfoChanged(UserInfo userInfo) {
                // Unless user info, access token and token type are all present, checkEntitlement
                // is not called and function0 is not passed on.
                if (userInfo != null && userInfo.getAccessToken() != null && userInfo.getTokenType() != null) {
                    // The value is the token type, a space and the access token: a type of Bearer
                    // and a token of abc give "Bearer abc".
                    String authorization = userInfo.getTokenType() + " " + userInfo.getAccessToken();
                    PaywallViewModel.this.subscriptionsRepository.checkEntitlement(authorization, function0);
                }
            }
        });
    }
}
