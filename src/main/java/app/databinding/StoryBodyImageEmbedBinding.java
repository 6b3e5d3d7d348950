/*
 * Binds an image embed layout: a LinearLayout root with an image view and a caption text view,
 * both found by id and exposed as public fields. There are no variables. The constructor maps
 * three slots, clears the root's tag and schedules a bind, and that bind only resets the dirty
 * flag, so the binding never sets the image or the caption.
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
 * Binding for story_body_image_embed, an image embed. It has no variables, only the views with ids.
 */
public class StoryBodyImageEmbedBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The image goes in slot 1 and the caption in slot 2; the constructor casts by these
        // indexes, so the two must change together.
        sViewsWithIds.put(R.id.image_embed_image, 1);
        sViewsWithIds.put(R.id.image_embed_caption, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SinclairImageView imageView;
    @NonNull
    public final SinclairTextView captionView;

    public StoryBodyImageEmbedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of three: the root and the two views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StoryBodyImageEmbedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.imageView = (SinclairImageView) bindings[1];
        this.captionView = (SinclairTextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is reset; the two views mapped by id keep theirs.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves 0x1 set, so hasPendingBindings returns true until the scheduled bind runs.
        invalidateAll();
    }

    @NonNull
    public static StoryBodyImageEmbedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates story_body_image_embed and returns it as this binding, added to root only when
        // attachToRoot is true.
        return ViewDataBinding.<StoryBodyImageEmbedBinding>inflateInternal(inflater, R.layout.story_body_image_embed, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        // Any id is refused because the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so nothing observed here schedules a rebind.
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
