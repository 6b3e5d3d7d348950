/*
 * Binds the player activity layout without mapBindings: the root view itself is the player
 * container, so the constructor casts it straight to FrameLayout. The binding exposes that
 * container and marks itself dirty on creation. Having no variables, it only clears the flag when
 * bound.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_youtube_player: the player's container. No bound variables.
 */
public class YoutubePlayerActivityBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout playerContainer;
    /**
     * Starts at -1 (all bits set) and is overwritten with 0x1 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    public YoutubePlayerActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A root that is not a FrameLayout fails this cast; no child view is looked up.
        this.playerContainer = (FrameLayout) root;
        this.playerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
