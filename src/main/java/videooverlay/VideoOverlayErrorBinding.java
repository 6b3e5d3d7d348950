package videooverlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaltevio.android.video.BR;
import com.zaltevio.android.video.R;
import com.zaltevio.android.video.view.VideoPlayerOverlayModel;
import com.zaltevio.android.video.view.VideoPlayerOverlayView;

/**
 * Binding for layout/video_overlay_error.xml: the playback error with a retry button.
 */
public class VideoOverlayErrorBinding extends ViewDataBinding {

    public final TextView videoOverlayErrorText;
    public final Button videoOverlayErrorButton;
    private final FrameLayout mboundView0;
    private VideoPlayerOverlayModel mModel;
    private VideoPlayerOverlayView mClickHandler;
    private long mDirtyFlags = -1;

    public VideoOverlayErrorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) root;
        this.mboundView0.setTag(null);
        this.videoOverlayErrorText = root.findViewById(R.id.video_overlay_error_text);
        this.videoOverlayErrorButton = root.findViewById(R.id.video_overlay_error_button);
        this.videoOverlayErrorButton.setOnClickListener(view -> {
            VideoPlayerOverlayView clickHandler = mClickHandler;
            if (clickHandler != null) {
                clickHandler.onPlaybackError();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public static VideoOverlayErrorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.video_overlay_error, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        int errorBackground = 0;
        String errorText = null;
        String errorButtonText = null;
        VideoPlayerOverlayModel model = mModel;

        if ((dirtyFlags & 0x5L) != 0 && model != null) {
            errorBackground = model.getErrorBackground();
            errorText = model.getErrorPlaybackText();
            errorButtonText = model.getErrorButtonText();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (errorBackground != 0) {
                mboundView0.setBackgroundResource(errorBackground);
            }
            videoOverlayErrorText.setText(errorText);
            videoOverlayErrorButton.setText(errorButtonText);
        }
    }
}
