/*
 * Gives typed access to the title, thumbnail and live-label views of one teaser row, and inflates
 * that row's layout through the data-binding runtime. Putting a teaser into those views is left to
 * the subclass, through setTeaser.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairImageView;
import com.zaltevio.android.ui.view.SinclairTextView;

import net.telvanor.news.api.model.OldWatchTeaser;

/**
 * Binding of item_old_watch_list, one teaser row of the old Watch tab. Only teaser changes, through
 * setTeaser on the implementation.
 */
public abstract class AbstractOldWatchTeaserBinding extends ViewDataBinding {
    public final SinclairTextView title;
    public final SinclairImageView thumbnail;
    public final SinclairTextView liveLabel;
    /**
     * It is protected so the implementing subclass can read the last teaser it was given when it
     * rebinds.
     */
    protected OldWatchTeaser teaser;

    protected AbstractOldWatchTeaserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SinclairTextView title, SinclairImageView thumbnail, SinclairTextView liveLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.thumbnail = thumbnail;
        this.liveLabel = liveLabel;
    }

    /**
     * Uses the app-wide default binding component from DataBindingUtil.
     */
    public static AbstractOldWatchTeaserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractOldWatchTeaserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal looks up the concrete binding class for item_old_watch_list through the
        // registered data-binding mappers, and returns it typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_old_watch_list, root, attachToRoot, bindingComponent);
    }

    public abstract void setTeaser(OldWatchTeaser teaser);
}
