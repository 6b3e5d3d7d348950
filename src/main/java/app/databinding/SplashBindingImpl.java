/*
 * Binds the splash screen layout, which has no data expressions, to its view fields. The public
 * constructor has mapBindings walk the inflated tree into a nine-slot array. The private
 * constructor then hands slots 1 through 8 to SplashBinding and keeps slot 0 as the root. The
 * dirty flags only record whether a rebind is pending, and executeBindings just clears them, so no
 * view changes after inflation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

public class SplashBindingImpl extends SplashBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. The casts in the private
        // constructor read these same indices, so changing a number here needs the matching cast
        // changed too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.splash_property_logo, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.splash_no_connection_text, 3);
        sViewsWithIds.put(R.id.splash_retry_text, 4);
        sViewsWithIds.put(R.id.splash_refresh_button, 5);
        sViewsWithIds.put(R.id.splash_sponsor_title, 6);
        sViewsWithIds.put(R.id.splash_sponsor_view, 7);
        sViewsWithIds.put(R.id.ad_click_catching_view, 8);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public SplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[8]
            , (LinearLayout) bindings[2]
            , (SinclairTextView) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[5]
            , (SinclairTextView) bindings[4]
            , (SinclairTextView) bindings[6]
            , (FrameLayout) bindings[7]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, before setRootTag records this
        // binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value from the field
                // initializer is replaced by the single full-rebind bit.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, which is what lets hasPendingBindings
            // return false after this pass. The copy itself is not read again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
