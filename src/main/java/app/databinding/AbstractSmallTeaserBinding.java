/*
 * Binds the small-teaser row layout to a TeaserItemModel and exposes six views: thumbnail, title,
 * subtitle, badge, date text and type icon. The static inflate pair creates an instance from
 * item_small_teaser, and SmallTeaserBindingImpl fills the views from the model once setSmallTeaser
 * has marked it dirty.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairImageView;
import com.zaltevio.android.ui.view.SinclairTextView;

import newsfeed.TeaserItemModel;

public abstract class AbstractSmallTeaserBinding extends ViewDataBinding {
    public final SinclairImageView thumbnail;
    public final SinclairTextView title;
    public final SinclairTextView subtitle;
    public final AppCompatTextView badge;
    public final SinclairTextView dateText;
    public final AppCompatImageView iconView;
    protected TeaserItemModel mSmallTeaser;

    /**
     * The view references arrive already cast from the inflated layout's bindings array, and the
     * implementing class decides which array slot goes to each parameter.
     */
    protected AbstractSmallTeaserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SinclairImageView thumbnail, SinclairTextView title, SinclairTextView subtitle, AppCompatTextView badge, SinclairTextView dateText
        , AppCompatImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.title = title;
        this.subtitle = subtitle;
        this.badge = badge;
        this.dateText = dateText;
        this.iconView = iconView;
    }


    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component; until
     * setSmallTeaser is called, a binding pass sees a null model and the views show no model data.
     */
    public static AbstractSmallTeaserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AbstractSmallTeaserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_small_teaser, root, attachToRoot, bindingComponent);
    }

    public abstract void setSmallTeaser(TeaserItemModel smallTeaser);

}
