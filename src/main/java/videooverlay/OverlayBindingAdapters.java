package videooverlay;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Binding adapters of the video overlay layouts.
 */
final class OverlayBindingAdapters {

    private OverlayBindingAdapters() {
    }

    /** Loads the still into the view; without a URL the view keeps its background. */
    static void loadImage(ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(view.getContext()).load(url).into(view);
        }
    }
}
