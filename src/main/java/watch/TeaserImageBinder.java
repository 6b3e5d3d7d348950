package watch;

import android.text.TextUtils;
import android.view.View;

import com.zaltevio.android.ui.view.SinclairImageView;

/**
 * Static utility class for loading teaser images.
 */
public class TeaserImageBinder {

	/**
	 * Loads the image into {@code imageView}, or hides the view when there is no url.
	 *
	 * @param imageView view that receives the image
	 * @param url image url to load
	 */
	public static void loadImage(SinclairImageView imageView, String url) {
		// TextUtils.isEmpty covers both null and "", so the view is hidden and no load is started.
		if (TextUtils.isEmpty(url)) {
			imageView.setVisibility(View.GONE);
		} else {
			// Shown again first, because a reused view may have been hidden by an earlier empty
			// url.
			imageView.setVisibility(View.VISIBLE);
			com.bumptech.glide.Glide.with(imageView.getContext())
					.load(url)
					.centerCrop()
					.into(imageView);
		}
	}

}
