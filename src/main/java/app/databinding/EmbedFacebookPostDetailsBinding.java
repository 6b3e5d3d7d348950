/*
 * Binds the Facebook post details layout: a root linear layout holding the author image, author
 * name, post time and message views, with no variables. Callers set these views directly. The
 * binding keeps one dirty flag, which invalidateAll sets and executeBindings clears.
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
import android.widget.LinearLayout;
import com.zaltevio.android.ui.view.SinclairImageView;
import com.zaltevio.android.ui.view.SinclairTextView;

/**
 * Binding for embed_facebook_post_details, the author and text of a Facebook post. It has no variables, only the views with ids.
 */
public class EmbedFacebookPostDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view is found by its id: author image in slot 1, name in 2, time in 3 and message
        // in 4, with the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.facebook_author_image, 1);
        sViewsWithIds.put(R.id.facebook_author_name, 2);
        sViewsWithIds.put(R.id.facebook_post_time, 3);
        sViewsWithIds.put(R.id.facebook_post_message, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SinclairImageView authorImage;
    @NonNull
    public final SinclairTextView authorName;
    @NonNull
    public final SinclairTextView timeView;
    @NonNull
    public final SinclairTextView messageView;

    public EmbedFacebookPostDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 through 4, matching the four ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EmbedFacebookPostDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // These four views are found by id, so their tags are left as they are; only the root's
        // binding tag is cleared.
        this.authorImage = (SinclairImageView) bindings[1];
        this.authorName = (SinclairTextView) bindings[2];
        this.timeView = (SinclairTextView) bindings[3];
        this.messageView = (SinclairTextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and requests a rebind.
        invalidateAll();
    }

    @NonNull
    public static EmbedFacebookPostDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<EmbedFacebookPostDetailsBinding>inflateInternal(inflater, R.layout.embed_facebook_post_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requests an executeBindings pass, which here only clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing here triggers a rebind.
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
