/*
 * Binds the blocking feature spotlight screen: a FrameLayout root holding a close image, a
 * headline and a description in SinclairTextView, and an action button, all looked up once through
 * the id-to-slot table. It holds no variables, so setVariable rejects every id and executeBindings
 * only resets mDirtyFlags. The static inflate loads fragment_feature_spotlight_blocking through
 * inflateInternal with the default component, and callers then reach the views through the public
 * fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import android.widget.Button;
import androidx.appcompat.widget.AppCompatImageView;
import com.zaltevio.android.ui.view.SinclairTextView;

/**
 * Binding for fragment_feature_spotlight_blocking: headline, description, action and close buttons. No bound variables.
 */
public class FeatureSpotlightBlockingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 follow this put order and must match the casts in the private constructor;
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spotlight_close_button, 1);
        sViewsWithIds.put(R.id.spotlight_headline, 2);
        sViewsWithIds.put(R.id.spotlight_description, 3);
        sViewsWithIds.put(R.id.spotlight_action_button, 4);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final AppCompatImageView spotlightCloseButton;
    @NonNull
    public final SinclairTextView spotlightHeadline;
    @NonNull
    public final SinclairTextView spotlightDescription;
    @NonNull
    public final Button spotlightActionButton;

    public FeatureSpotlightBlockingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FeatureSpotlightBlockingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag the root carried for mapping.
        this.mboundView0.setTag(null);
        this.spotlightCloseButton = (AppCompatImageView) bindings[1];
        this.spotlightHeadline = (SinclairTextView) bindings[2];
        this.spotlightDescription = (SinclairTextView) bindings[3];
        this.spotlightActionButton = (Button) bindings[4];
        setRootTag(root);
        // Java runs field initializers right after super returns, so mDirtyFlags already holds all
        // ones here; this call narrows it to 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with a single bit, which is enough because
                // nothing else is tracked.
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
        // Returns false for every id, which tells the caller that no variable was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FeatureSpotlightBlockingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<FeatureSpotlightBlockingBinding>inflateInternal(inflater, R.layout.fragment_feature_spotlight_blocking, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
