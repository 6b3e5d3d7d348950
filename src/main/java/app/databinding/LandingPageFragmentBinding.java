/*
 * Implements the landing page binding. The constructor maps the coordinator root, an error
 * ViewStub, the RecyclerView and the SwipeRefreshLayout into a four-slot array and passes the last
 * three up. There are no variables, so a rebind only clears a flag and then runs the bindings of
 * the stub's layout, once the stub has been inflated and produced a binding. hasPendingBindings
 * reports that nested binding too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensara.android.kgbt.R;

/**
 * Binds fragment_landing_page. It has no variables; the offline stub is bound once inflated.
 */
public class LandingPageFragmentBinding extends NewsfeedBinding  {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.error_stub, 1);
        viewsWithIds.put(R.id.recycler_view, 2);
        viewsWithIds.put(R.id.swipe_refresh, 3);
    }

    private long dirtyFlags = -1L;
    private final CoordinatorLayout rootLayout;

    public LandingPageFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private LandingPageFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Wrapping the ViewStub in a ViewStubProxy lets the binding of its layout be reached
        // through errorStub after inflation.
        super(bindingComponent, root, 0
            , new ViewStubProxy((ViewStub) bindings[1])
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[3]
        );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the stub to this binding so that, once inflated, its layout gets a binding created
        // with this binding's component.
        this.errorStub.setContainingBinding(this);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // getBinding is null until the stub is inflated, so the nested check is skipped until
        // then.
        if (errorStub.getBinding() != null && errorStub.getBinding().hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the stub layout's bindings right away instead of waiting for that binding's own
        // scheduled pass.
        if (errorStub.getBinding() != null) {
            executeBindingsOn(errorStub.getBinding());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
