/*
 * Binds the Facebook video embed: a root frame with a thumbnail image and a play overlay image,
 * with no variables. Callers fill and wire these views themselves. The binding keeps only one
 * dirty flag, which invalidateAll sets and executeBindings clears.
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
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.zaltevio.android.ui.view.SinclairImageView;

/**
 * Binding for embed_facebook_video, a Facebook video post. It has no variables, only the views with ids.
 */
public class EmbedFacebookVideoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The thumbnail takes slot 1 and the play overlay slot 2, both by id; slot 0 is the root
        // frame.
        sViewsWithIds.put(R.id.facebook_video_thumbnail, 1);
        sViewsWithIds.put(R.id.facebook_video_play, 2);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final SinclairImageView thumbnailView;
    @NonNull
    public final AppCompatImageView playOverlay;

    public EmbedFacebookVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, 0 through 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EmbedFacebookVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.thumbnailView = (SinclairImageView) bindings[1];
        // This binding attaches no listener to the overlay.
        this.playOverlay = (AppCompatImageView) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Only the root's binding tag is cleared, because the other two views are found by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to 0x1 and requests the first pass.
        invalidateAll();
    }

    @NonNull
    public static EmbedFacebookVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<EmbedFacebookVideoBinding>inflateInternal(inflater, R.layout.embed_facebook_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
                // True from construction until the first executeBindings pass.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every variable id returns false.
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
