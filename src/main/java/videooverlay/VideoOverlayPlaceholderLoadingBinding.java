package videooverlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaltevio.android.video.BR;
import com.zaltevio.android.video.R;
import com.zaltevio.android.video.view.VideoPlayerOverlayModel;

/**
 * Binding for layout/video_overlay_placeholder_loading.xml: the content placeholder while the video loads: still image, headline and a spinner.
 */
public class VideoOverlayPlaceholderLoadingBinding extends ViewDataBinding {

    public final ImageView videoOverlayImage;
    public final TextView videoOverlayHeadline;
    public final ProgressBar videoOverlayProgress;
    private final FrameLayout mboundView0;
    private VideoPlayerOverlayModel mModel;
    private long mDirtyFlags = -1;

    public VideoOverlayPlaceholderLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) root;
        this.mboundView0.setTag(null);
        this.videoOverlayImage = root.findViewById(R.id.video_overlay_image);
        this.videoOverlayHeadline = root.findViewById(R.id.video_overlay_headline);
        this.videoOverlayProgress = root.findViewById(R.id.video_overlay_progress);
        setRootTag(root);
        invalidateAll();
    }

    public static VideoOverlayPlaceholderLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.video_overlay_placeholder_loading, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public void setModel(VideoPlayerOverlayModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((VideoPlayerOverlayModel) variable);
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
        String imageUrl = null;
        String headline = null;
        VideoPlayerOverlayModel model = mModel;

        if ((dirtyFlags & 0x5L) != 0 && model != null) {
            imageUrl = model.getImageUrl();
            headline = model.getHeadline();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            OverlayBindingAdapters.loadImage(videoOverlayImage, imageUrl);
            videoOverlayHeadline.setText(headline);
        }
    }
}
