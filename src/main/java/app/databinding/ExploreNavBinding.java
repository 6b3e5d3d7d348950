/*
 * Declares the binding type for the Explore category list layout, which exposes only its
 * RecyclerView. A concrete subclass fills in the view, and both inflate overloads load
 * fragment_explore_nav through the data binding framework's inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensara.android.kgbt.R;

/**
 * Binding of fragment_explore_nav: the Explore category list.
 */
public abstract class ExploreNavBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected ExploreNavBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Passes the application-wide default binding component, so callers need not supply one; the
     * result is whatever concrete binding the framework creates for this layout.
     */
    public static ExploreNavBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExploreNavBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_explore_nav, root, attachToRoot, bindingComponent);
    }

}
