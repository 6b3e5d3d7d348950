/*
 * Data binding for item_footer_old_watch, exposing its end-of-list text and loading spinner as
 * final fields. The inflate methods delegate to ViewDataBinding.inflateInternal with that layout,
 * the shorter one supplying DataBindingUtil's default binding component. It has no bound
 * variables, so callers drive the two views directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

/**
 * Binding of item_footer_old_watch: a loading spinner, then the end-of-list text.
 */
public abstract class FooterBinding extends ViewDataBinding {
    public final TextView endMessage;
    /**
     * Callers switch between this spinner and endMessage themselves; nothing here sets their
     * visibility.
     */
    public final ProgressBar loadingIndicator;

    protected FooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView endMessage, ProgressBar loadingIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endMessage = endMessage;
        this.loadingIndicator = loadingIndicator;
    }

    public static FooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_footer_old_watch, root, attachToRoot, bindingComponent);
    }
}
