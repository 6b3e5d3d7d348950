package videooverlay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaltevio.android.video.BR;
import com.zaltevio.android.video.view.VideoPlayerOverlayModel;
import com.zaltevio.android.video.view.VideoPlayerOverlayView;

/**
 * What the video overlay bindings share: the FrameLayout root, the model and clickHandler variables
 * and the dirty flags (0x1 model, 0x2 clickHandler, 0x4 all). Each layout's binding finds its views
 * and binds them to the model in bindModel.
 */
public abstract class AbstractVideoOverlayBinding extends ViewDataBinding {

    protected final FrameLayout mboundView0;
    private VideoPlayerOverlayModel mModel;
    private VideoPlayerOverlayView mClickHandler;
    private long mDirtyFlags = -1;

    protected AbstractVideoOverlayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) root;
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** A click on button calls the clickHandler's onPlaybackError if error, else its onPlaybackComplete. */
    protected final void setClickListener(View button, boolean error) {
        button.setOnClickListener(view -> {
            VideoPlayerOverlayView clickHandler = mClickHandler;
            if (clickHandler != null) {
                if (error) {
                    clickHandler.onPlaybackError();
                } else {
                    clickHandler.onPlaybackComplete();
                }
            }
        });
    }

    public void setModel(VideoPlayerOverlayModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    public void setClickHandler(VideoPlayerOverlayView clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((VideoPlayerOverlayModel) variable);
            return true;
        }
        if (BR.clickHandler == variableId) {
            setClickHandler((VideoPlayerOverlayView) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            bindModel(mModel);
        }
    }

    /** Binds the layout's views to model, which is null until one is set. */
    protected abstract void bindModel(VideoPlayerOverlayModel model);

    /** The still image and headline that the placeholder and next-video layouts show. */
    protected static void bindImageAndHeadline(ImageView image, TextView headline, VideoPlayerOverlayModel model) {
        OverlayBindingAdapters.loadImage(image, model != null ? model.getImageUrl() : null);
        headline.setText(model != null ? model.getHeadline() : null);
    }
}
