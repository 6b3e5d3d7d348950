/*
 * Gives the sign-in fragment typed access to its form, close button, e-mail and password fields,
 * sign-in button, error container and progress overlay. Through inflate or the public constructor,
 * mapBindings collects the FrameLayout root and the seven id-mapped views into an eight-slot
 * array. The private constructor casts that array into fields before marking a full rebind. No
 * variables are bound, so executeBindings only clears the dirty flag and callers work with the
 * views directly.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.zaltevio.android.ui.view.ValidatableEditText;

/**
 * Binding for fragment_login, the sign-in form. It has no variables, only the views with ids.
 */
public class LoginFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and these seven ids take slots 1 to 7. Each cast in the private
        // constructor reads the slot given here, so the cast types must match the views at those
        // ids or the cast throws.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_form, 1);
        sViewsWithIds.put(R.id.login_close_button, 2);
        sViewsWithIds.put(R.id.login_email, 3);
        sViewsWithIds.put(R.id.login_password, 4);
        sViewsWithIds.put(R.id.login_sign_in_button, 5);
        sViewsWithIds.put(R.id.login_error_container, 6);
        sViewsWithIds.put(R.id.login_progress_overlay, 7);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final LinearLayout form;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final ValidatableEditText emailInput;
    @NonNull
    public final ValidatableEditText passwordInput;
    @NonNull
    public final Button signInButton;
    @NonNull
    public final FrameLayout errorContainer;
    @NonNull
    public final FrameLayout progressOverlay;

    public LoginFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LoginFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.form = (LinearLayout) bindings[1];
        this.closeButton = (AppCompatImageView) bindings[2];
        this.emailInput = (ValidatableEditText) bindings[3];
        this.passwordInput = (ValidatableEditText) bindings[4];
        this.signInButton = (Button) bindings[5];
        this.errorContainer = (FrameLayout) bindings[6];
        this.progressOverlay = (FrameLayout) bindings[7];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1 and requests a rebind; no view gets a value from it.
        invalidateAll();
    }

    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot decides whether the inflated tree is added to root, which may be null when
        // nothing is attached.
        return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        // Synchronized with invalidateAll and executeBindings, so a reader sees either the raised
        // or the cleared flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variable, so every id is rejected.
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
