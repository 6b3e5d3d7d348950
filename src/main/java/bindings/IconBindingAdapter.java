package bindings;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Binding adapter for an image given by URL: loads it with Glide, cropped to the view.
 */
public final class IconBindingAdapter {

    private IconBindingAdapter() {
    }

    public static void bindIcon(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).centerCrop().into(view);
    }
}
