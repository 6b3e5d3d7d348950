/*
 * Binds the watch-teaser card layout to a WatchTeaserItem through three public views: title,
 * thumbnail and duration. The inflate pair builds it from item_watch_teaser;
 * WatchTeaserBindingImpl adds a private badge view and, in its binding pass, puts the teaser's
 * duration text into the view held in title and the teaser's title into the view held in duration.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import watch.WatchTeaserItem;

public abstract class AbstractWatchTeaserBinding extends ViewDataBinding {
    public final SinclairTextView title;
    public final AppCompatImageView thumbnail;
    public final SinclairTextView duration;
    protected WatchTeaserItem mWatchTeaser;

    protected AbstractWatchTeaserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SinclairTextView title, AppCompatImageView thumbnail, SinclairTextView duration) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.thumbnail = thumbnail;
        this.duration = duration;
    }


    /**
     * Delegates to the four-argument overload with the default binding component, which inflates
     * item_watch_teaser.
     */
    public static AbstractWatchTeaserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AbstractWatchTeaserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_watch_teaser, root, attachToRoot, bindingComponent);
    }

    public abstract void setWatchTeaser(WatchTeaserItem watchTeaser);

}
