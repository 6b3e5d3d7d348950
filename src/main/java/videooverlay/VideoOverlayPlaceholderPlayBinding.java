package videooverlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaltevio.android.video.BR;
import com.zaltevio.android.video.R;
import com.zaltevio.android.video.view.VideoPlayerOverlayModel;
import com.zaltevio.android.video.view.VideoPlayerOverlayView;

/**
 * Binding for layout/video_overlay_placeholder_play.xml: the content placeholder: still image, headline and a play button.
 */
public class VideoOverlayPlaceholderPlayBinding extends ViewDataBinding {

    public final ImageView videoOverlayImage;
    public final TextView videoOverlayHeadline;
    public final ImageButton videoOverlayPlayButton;
    private final FrameLayout mboundView0;
    private VideoPlayerOverlayModel mModel;
    private VideoPlayerOverlayView mClickHandler;
    private long mDirtyFlags = -1;

    public VideoOverlayPlaceholderPlayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) root;
        this.mboundView0.setTag(null);
        this.videoOverlayImage = root.findViewById(R.id.video_overlay_image);
        this.videoOverlayHeadline = root.findViewById(R.id.video_overlay_headline);
        this.videoOverlayPlayButton = root.findViewById(R.id.video_overlay_play_button);
        this.videoOverlayPlayButton.setOnClickListener(view -> {
            VideoPlayerOverlayView clickHandler = mClickHandler;
            if (clickHandler != null) {
                clickHandler.onPlaybackComplete();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public static VideoOverlayPlaceholderPlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.video_overlay_placeholder_play, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        String imageUrl = null;
        String headline = null;
        int playIcon = 0;
        VideoPlayerOverlayModel model = mModel;

        if ((dirtyFlags & 0x5L) != 0 && model != null) {
            imageUrl = model.getImageUrl();
            headline = model.getHeadline();
            playIcon = model.getPlayIcon();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            OverlayBindingAdapters.loadImage(videoOverlayImage, imageUrl);
            videoOverlayHeadline.setText(headline);
            if (playIcon != 0) {
                videoOverlayPlayButton.setImageResource(playIcon);
            }
        }
    }
}
