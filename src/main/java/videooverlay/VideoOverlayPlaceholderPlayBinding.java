/*
 * Binds the play placeholder: a still image, a headline and an image button. The constructor finds
 * the views and registers the button with the base class's click handling. bindModel fills the
 * image and headline and may swap the button's icon.
 */
package videooverlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaltevio.android.video.R;
import com.zaltevio.android.video.view.VideoPlayerOverlayModel;

/**
 * Binding for layout/video_overlay_placeholder_play.xml: the content placeholder: still image, headline and a play button.
 */
public class VideoOverlayPlaceholderPlayBinding extends AbstractVideoOverlayBinding {

    public final ImageView videoOverlayImage;
    public final TextView videoOverlayHeadline;
    public final ImageButton videoOverlayPlayButton;

    public VideoOverlayPlaceholderPlayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.videoOverlayImage = root.findViewById(R.id.video_overlay_image);
        this.videoOverlayHeadline = root.findViewById(R.id.video_overlay_headline);
        this.videoOverlayPlayButton = root.findViewById(R.id.video_overlay_play_button);
        // The play button is the only view handed to the base class for clicks.
        setClickListener(videoOverlayPlayButton, false);
    }

    public static VideoOverlayPlaceholderPlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.video_overlay_placeholder_play, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected void bindModel(VideoPlayerOverlayModel model) {
        bindImageAndHeadline(videoOverlayImage, videoOverlayHeadline, model);
        // A null model is treated like a model with no icon: both give 0.
        int playIcon = model != null ? model.getPlayIcon() : 0;
        // Zero means "no icon", so the button keeps the drawable it already has. For example,
        // getPlayIcon() returning 0 leaves the layout's default image in place.
        if (playIcon != 0) {
            videoOverlayPlayButton.setImageResource(playIcon);
        }
    }
}
