/*
 * Binds a layout whose only bound view is a SinclairButton to a WatchSectionItem. The inflate pair
 * builds it from item_watch_section, and WatchSectionBindingImpl sets the button's text,
 * background and text color from the item.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairButton;

import watch.WatchSectionItem;

public abstract class AbstractWatchSectionBinding extends ViewDataBinding {
    public final SinclairButton button;
    protected WatchSectionItem mWatchSection;

    protected AbstractWatchSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SinclairButton button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }


    /**
     * Passes DataBindingUtil's default component to the deprecated four-argument overload, which
     * does the actual inflation through ViewDataBinding.inflateInternal with the
     * item_watch_section layout.
     */
    public static AbstractWatchSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AbstractWatchSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_watch_section, root, attachToRoot, bindingComponent);
    }

    public abstract void setWatchSection(WatchSectionItem watchSection);

}
