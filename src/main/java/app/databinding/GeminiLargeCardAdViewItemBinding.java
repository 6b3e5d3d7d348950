package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds item_gemini_large_card_ad_view: the same views at the same positions as GeminiAdViewItemBinding.
 */
public class GeminiLargeCardAdViewItemBinding extends GeminiAdViewItemBinding  {

    public GeminiLargeCardAdViewItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
