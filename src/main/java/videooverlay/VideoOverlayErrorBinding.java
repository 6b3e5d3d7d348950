/*
 * Binds the error overlay. The constructor finds the message text and the button and wires the
 * button to the click handler's onPlaybackError. bindModel fills in the text, the button label and
 * an optional background from the model. The base binding calls bindModel when the model or all
 * flags are dirty.
 */
package videooverlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaltevio.android.video.R;
import com.zaltevio.android.video.view.VideoPlayerOverlayModel;

/**
 * Binding for layout/video_overlay_error.xml: the playback error with a retry button.
 */
public class VideoOverlayErrorBinding extends AbstractVideoOverlayBinding {

    public final TextView videoOverlayErrorText;
    public final Button videoOverlayErrorButton;

    public VideoOverlayErrorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.videoOverlayErrorText = root.findViewById(R.id.video_overlay_error_text);
        this.videoOverlayErrorButton = root.findViewById(R.id.video_overlay_error_button);
        // true selects onPlaybackError, so a click reports the error to the click handler; the
        // click does nothing while no handler is set.
        setClickListener(videoOverlayErrorButton, true);
    }

    public static VideoOverlayErrorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.video_overlay_error, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected void bindModel(VideoPlayerOverlayModel model) {
        // 0 means no background, also when no model is set. The root then keeps the background it
        // already had, even one set by an earlier model.
        int errorBackground = model != null ? model.getErrorBackground() : 0;
        if (errorBackground != 0) {
            mboundView0.setBackgroundResource(errorBackground);
        }
        // With a null model, both the message and the button label are cleared.
        videoOverlayErrorText.setText(model != null ? model.getErrorPlaybackText() : null);
        videoOverlayErrorButton.setText(model != null ? model.getErrorButtonText() : null);
    }
}
