/*
 * Data binding for item_old_watch_header. A concrete subclass implements setState and setListener,
 * which store the bound AutoPlayState and the view holder that receives the switch change. Both
 * inflate variants resolve to ViewDataBinding.inflateInternal with that layout; the shorter one
 * passes DataBindingUtil's default binding component.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

import watch.AutoPlayState;
import watch.WatchTeaserAdapter;

/**
 * Binding of item_old_watch_header, the autoplay row: the switch shows state.enabled and reports
 * a change to the listener.
 */
public abstract class AutoPlayBinding extends ViewDataBinding {
    /**
     * The switch from the layout, bound once at construction; final, so it cannot be swapped
     * afterwards.
     */
    public final SwitchCompat autoplaySwitch;
    /**
     * Last state passed to setState; null until one is set.
     */
    protected AutoPlayState mState;
    protected WatchTeaserAdapter.AutoPlayViewHolder mListener;

    protected AutoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwitchCompat autoplaySwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoplaySwitch = autoplaySwitch;
    }

    public abstract void setState(AutoPlayState state);

    public abstract void setListener(WatchTeaserAdapter.AutoPlayViewHolder listener);

    /**
     * Use this variant; the four-argument one is deprecated.
     */
    public static AutoPlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AutoPlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_old_watch_header, root, attachToRoot, bindingComponent);
    }
}
