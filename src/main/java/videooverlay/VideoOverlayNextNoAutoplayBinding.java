/*
 * Binds an overlay model to a still image, a headline and a "next" button. The constructor looks
 * up the three views in the inflated root and hands the button to the base class's click handling.
 * bindModel then fills all three views from the model.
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
 * Binding for layout/video_overlay_next_no_autoplay.xml: the next video, started only by its button.
 */
public class VideoOverlayNextNoAutoplayBinding extends AbstractVideoOverlayBinding {

    public final ImageView videoOverlayImage;
    public final TextView videoOverlayHeadline;
    public final Button videoOverlayNextButton;

    public VideoOverlayNextNoAutoplayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.videoOverlayImage = root.findViewById(R.id.video_overlay_image);
        this.videoOverlayHeadline = root.findViewById(R.id.video_overlay_headline);
        this.videoOverlayNextButton = root.findViewById(R.id.video_overlay_next_button);
        // Only the button is registered for clicks. The image and headline get no listener here.
        setClickListener(videoOverlayNextButton, false);
    }

    public static VideoOverlayNextNoAutoplayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The view type comes from the layout resource, with the library's default binding
        // component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.video_overlay_next_no_autoplay, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected void bindModel(VideoPlayerOverlayModel model) {
        // The base-class helper fills both the image and the headline from the same model.
        bindImageAndHeadline(videoOverlayImage, videoOverlayHeadline, model);
        // A null model sets null text, which clears a label left from an earlier bind.
        videoOverlayNextButton.setText(model != null ? model.getNextButtonText() : null);
    }
}
