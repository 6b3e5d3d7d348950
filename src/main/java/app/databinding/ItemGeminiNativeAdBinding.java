package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

import ads.GeminiAd;

/**
 * Binding of item_gemini_large_card_ad_view: a Gemini native ad, its image over its background; empty while there is no ad.
 */
public abstract class ItemGeminiNativeAdBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final ImageView background;
    public final ImageView image;
    protected GeminiAd mGeminiAd;

    protected ItemGeminiNativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout adContainer, ImageView background, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.background = background;
        this.image = image;
    }

    public static ItemGeminiNativeAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGeminiNativeAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_gemini_large_card_ad_view, root, attachToRoot, bindingComponent);
    }

    public abstract void setGeminiAd(GeminiAd geminiAd);

}
