/*
 * Gives the sign-in error fragment typed access to its title, message and retry button, created
 * through inflate or the public constructor. mapBindings collects the root and the three id-mapped
 * views into a four-slot array. The private constructor casts that array into fields and then
 * marks a full rebind. With no observed fields, executeBindings only clears the dirty flag, so
 * hasPendingBindings turns false after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import android.widget.Button;
import android.widget.LinearLayout;
import com.zaltevio.android.ui.view.SinclairTextView;

/**
 * Binding for fragment_login_error, a sign-in error. It has no variables, only the views with ids.
 */
public class LoginErrorFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The root takes slot 0, and title, message and retry take slots 1 to 3. The constructor
        // reads the array by these numbers, so a change here must be matched there.
        sViewsWithIds.put(R.id.login_error_title, 1);
        sViewsWithIds.put(R.id.login_error_message, 2);
        sViewsWithIds.put(R.id.login_error_retry, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SinclairTextView titleView;
    @NonNull
    public final SinclairTextView messageView;
    @NonNull
    public final Button retryButton;

    public LoginErrorFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LoginErrorFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleView = (SinclairTextView) bindings[1];
        this.messageView = (SinclairTextView) bindings[2];
        this.retryButton = (Button) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Turns the initial -1 of mDirtyFlags into 0x1 and asks for a rebind.
        invalidateAll();
    }

    @NonNull
    public static LoginErrorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates fragment_login_error with the default binding component; the library builds
        // this binding from the inflated views.
        return ViewDataBinding.<LoginErrorFragmentBinding>inflateInternal(inflater, R.layout.fragment_login_error, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
            // True from construction until executeBindings next clears the flag.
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
        // nothing is bound: the layout has no variables
    }
    // dirty flag: 0x1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
