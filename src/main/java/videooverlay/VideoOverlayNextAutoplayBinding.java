/*
 * Binds the next-video overlay. The still image and headline go through the shared
 * bindImageAndHeadline. The countdown title and the next button's label are set from the model. A
 * click on the button calls the click handler's onPlaybackComplete. The binding runs when the
 * model changes or everything is invalidated.
 */
package videooverlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaltevio.android.video.R;
import com.zaltevio.android.video.view.VideoPlayerOverlayModel;

/**
 * Binding for layout/video_overlay_next_autoplay.xml: the next video, started when the countdown in countdownText ends or on its button.
 */
public class VideoOverlayNextAutoplayBinding extends AbstractVideoOverlayBinding {

    public final ImageView videoOverlayImage;
    public final TextView videoOverlayCountdownTitle;
    /**
     * countdownText is looked up but bindModel never writes it, so rebinding leaves its text as it
     * is.
     */
    public final TextView countdownText;
    public final TextView videoOverlayHeadline;
    public final Button videoOverlayNextButton;

    public VideoOverlayNextAutoplayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.videoOverlayImage = root.findViewById(R.id.video_overlay_image);
        this.videoOverlayCountdownTitle = root.findViewById(R.id.video_overlay_countdown_title);
        this.countdownText = root.findViewById(R.id.countdown_text);
        this.videoOverlayHeadline = root.findViewById(R.id.video_overlay_headline);
        this.videoOverlayNextButton = root.findViewById(R.id.video_overlay_next_button);
        // false selects onPlaybackComplete; while no click handler is set, the click is ignored.
        setClickListener(videoOverlayNextButton, false);
    }

    public static VideoOverlayNextAutoplayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.video_overlay_next_autoplay, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected void bindModel(VideoPlayerOverlayModel model) {
        // The image loads only when the model has a URL, so without one the view keeps its earlier
        // image; for a null model the headline is cleared.
        bindImageAndHeadline(videoOverlayImage, videoOverlayHeadline, model);
        videoOverlayCountdownTitle.setText(model != null ? model.getNextCountdownTitle() : null);
        // With no model, the title and button label are blank until setModel triggers a rebind.
        videoOverlayNextButton.setText(model != null ? model.getNextButtonText() : null);
    }
}
