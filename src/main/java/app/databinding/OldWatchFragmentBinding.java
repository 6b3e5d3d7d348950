/*
 * Binds fragment_old_watch, whose views are declared in WatchBinding: a player container and
 * frame, a now-playing bar with live and on-demand indicators, the video title, a swipe-refresh
 * list and an error stub. mapBindings fills a ten-slot array. The private constructor passes it to
 * WatchBinding in that constructor's argument order, not in slot order, then links the stub proxy
 * back to this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensara.android.kgbt.R;

import databinding.WatchBinding;

/**
 * Binding for fragment_old_watch. No bound variables; it runs the error stub's binding once that
 * stub is inflated.
 */
public class OldWatchFragmentBinding extends WatchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These ids take slots 1 to 9 in this order; slot 0 is the RelativeLayout root, hence the
        // count 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_container, 1);
        sViewsWithIds.put(R.id.watch_player_frame, 2);
        sViewsWithIds.put(R.id.now_playing_bar, 3);
        sViewsWithIds.put(R.id.live_indicator, 4);
        sViewsWithIds.put(R.id.on_demand_indicator, 5);
        sViewsWithIds.put(R.id.video_title, 6);
        sViewsWithIds.put(R.id.swipe_refresh, 7);
        sViewsWithIds.put(R.id.watch_recycler, 8);
        sViewsWithIds.put(R.id.error_stub, 9);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    public OldWatchFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private OldWatchFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow WatchBinding's parameters, so slots are passed out of order. The
        // stub from slot 9 comes first, wrapped in a ViewStubProxy, and the recycler from slot 8
        // comes last.
        super(bindingComponent, root, 0
            , new ViewStubProxy((ViewStub) bindings[9])
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (FrameLayout) bindings[1]
            , (SwipeRefreshLayout) bindings[7]
            , (TextView) bindings[6]
            , (RecyclerView) bindings[8]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Gives the stub proxy this binding as its container, which the proxy uses to create a
        // binding for the stub's layout when it is inflated.
        this.errorStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding is null until the stub is inflated, so the nested pass is skipped until then.
        if (errorStub.getBinding() != null) {
            executeBindingsOn(errorStub.getBinding());
        }
    }
    // dirty flag: 0x1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
