/*
 * Binding of the loading overlay, which only exposes its progress bar and takes no data from the
 * model or the click handler. Inflating it goes through the shared base, so the root tag and dirty
 * flags are set up as in the other overlays.
 */
package videooverlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaltevio.android.video.R;
import com.zaltevio.android.video.view.VideoPlayerOverlayModel;

/**
 * Binding for layout/video_overlay_loading.xml: the buffering spinner over the playing video. The layout
 * has no variables and binds nothing.
 */
public class VideoOverlayLoadingBinding extends AbstractVideoOverlayBinding {

    public final ProgressBar videoOverlayProgress;

    public VideoOverlayLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.videoOverlayProgress = root.findViewById(R.id.video_overlay_progress);
    }

    public static VideoOverlayLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.video_overlay_loading, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returning false tells data binding that this layout declares no variables, so generic
     * setVariable calls never reach setModel or setClickHandler.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The base class still calls this when the model or all flags are dirty, and there is nothing
     * to update.
     */
    @Override
    protected void bindModel(VideoPlayerOverlayModel model) {
    }
}
