/*
 * Binds the loading-state placeholder: a still image, a headline and a progress spinner. The
 * constructor finds the three views. setVariable rejects every variable except the model.
 * bindModel fills only the image and the headline. No view is given a click listener.
 */
package videooverlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The layout has the model variable only.
 */
public class VideoOverlayPlaceholderLoadingBinding extends AbstractVideoOverlayBinding {

    public final ImageView videoOverlayImage;
    public final TextView videoOverlayHeadline;
    public final ProgressBar videoOverlayProgress;

    public VideoOverlayPlaceholderLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.videoOverlayImage = root.findViewById(R.id.video_overlay_image);
        this.videoOverlayHeadline = root.findViewById(R.id.video_overlay_headline);
        // The spinner is looked up but never touched by bindModel, so it keeps whatever the layout
        // gives it.
        this.videoOverlayProgress = root.findViewById(R.id.video_overlay_progress);
    }

    public static VideoOverlayPlaceholderLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.video_overlay_placeholder_loading, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The check short-circuits. For any id other than BR.model, the base class is never called
        // and false is returned, so callers learn the variable was not taken.
        return BR.model == variableId && super.setVariable(variableId, variable);
    }

    @Override
    protected void bindModel(VideoPlayerOverlayModel model) {
        // Only the image and headline depend on the model. Unlike the play placeholder, there is
        // no button to bind.
        bindImageAndHeadline(videoOverlayImage, videoOverlayHeadline, model);
    }
}
