/*
 * View binding for gallery_viewer: it looks up the bottom panel, the two text views and the
 * GalleryViewPager once and keeps them as final fields. inflate builds the view tree and hands it
 * to bind, which performs every lookup, so a binding from either path exposes the same views.
 * getRoot gives the FrameLayout that the layout must have as its root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zaltevio.android.ui.gallery.GalleryViewPager;

import gallery.R;

/**
 * View binding for layout/gallery_viewer.xml.
 */
public final class GalleryViewerBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final LinearLayout bottomPanel;
    public final TextView pageNumberText;
    public final TextView titleText;
    public final GalleryViewPager viewPager;

    private GalleryViewerBinding(FrameLayout rootView, LinearLayout bottomPanel, TextView pageNumberText,
                                 TextView titleText, GalleryViewPager viewPager) {
        this.rootView = rootView;
        this.bottomPanel = bottomPanel;
        this.pageNumberText = pageNumberText;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static GalleryViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that parent only supplies layout params; the view is added
        // below, at most once.
        View root = inflater.inflate(R.layout.gallery_viewer, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static GalleryViewerBinding bind(View rootView) {
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new GalleryViewerBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.bottom_panel),
                rootView.findViewById(R.id.page_number_text),
                rootView.findViewById(R.id.title_text),
                rootView.findViewById(R.id.view_pager));
    }
}
