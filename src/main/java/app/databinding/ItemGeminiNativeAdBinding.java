/*
 * Adds no fields to ItemGeminiAdBinding. It passes the same three views up and inflates
 * item_gemini_large_card_ad_view instead of item_gemini_ad_view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Binding of item_gemini_large_card_ad_view: a Gemini native ad with the views of ItemGeminiAdBinding.
 */
public abstract class ItemGeminiNativeAdBinding extends ItemGeminiAdBinding {

    protected ItemGeminiNativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout adContainer, ImageView background, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount, adContainer, background, image);
    }

    /**
     * Takes the default binding component from DataBindingUtil, then inflates through the
     * four-argument form.
     */
    public static ItemGeminiNativeAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGeminiNativeAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Hides ItemGeminiAdBinding's static inflate of the same signature, so callers get this
        // layout only when they call it through this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_gemini_large_card_ad_view, root, attachToRoot, bindingComponent);
    }

}
