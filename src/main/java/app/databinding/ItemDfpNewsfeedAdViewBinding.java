/*
 * Declares the ad frame of item_dfp_newsfeed_ad_view and inflates that layout through the data
 * binding library, which returns the generated binding subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Binding of item_dfp_newsfeed_ad_view: the frame a loaded DFP ad is put in; empty while there is no ad.
 */
public abstract class ItemDfpNewsfeedAdViewBinding extends ViewDataBinding {
    public final FrameLayout newsfeedAdContainer;

    protected ItemDfpNewsfeedAdViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout newsfeedAdContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newsfeedAdContainer = newsfeedAdContainer;
    }

    /**
     * Takes the default binding component from DataBindingUtil, then inflates through the
     * four-argument form.
     */
    public static ItemDfpNewsfeedAdViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDfpNewsfeedAdViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot false, the inflated root is not added to root; root then only supplies
        // layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_dfp_newsfeed_ad_view, root, attachToRoot, bindingComponent);
    }

}
