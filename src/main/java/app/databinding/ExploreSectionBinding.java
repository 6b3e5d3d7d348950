/*
 * Declares the binding type for an Explore section page, exposing the offline error ViewStub
 * through a ViewStubProxy, the teaser RecyclerView and the SwipeRefreshLayout used for pull to
 * refresh. Concrete subclasses supply the views, and both inflate overloads load
 * fragment_section_page through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensara.android.kgbt.R;

/**
 * Binding of fragment_section_page: an Explore section page, with its teaser list, pull to refresh and offline stub.
 */
public abstract class ExploreSectionBinding extends ViewDataBinding {
    /**
     * A proxy stands in for the stub because the stub is inflated only on demand; the view it
     * inflates is reached through the proxy afterwards.
     */
    public final ViewStubProxy errorStub;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    protected ExploreSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewStubProxy errorStub, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorStub = errorStub;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    public static ExploreSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets a caller pass its own binding component; the three-argument overload delegates here
     * with the default one.
     */
    @Deprecated
    public static ExploreSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_section_page, root, attachToRoot, bindingComponent);
    }

}
