/*
 * Passes the embed's URL and caption through, and builds a one-image gallery model that carries
 * the embed's ad unit.
 */
package net.telvanor.news.view;

import com.zaltevio.android.ui.gallery.GalleryExternalImage;
import com.zaltevio.android.ui.gallery.GalleryItem;
import com.zaltevio.android.ui.gallery.GalleryViewerModel;

import java.util.Collections;
import java.util.List;

import net.telvanor.news.api.model.ImageEmbedModel;

/**
 * An image embed of a story; a tap shows it in the gallery viewer.
 */
public class ImageEmbedViewModel {
    private final ImageEmbedModel model;

    public ImageEmbedViewModel(ImageEmbedModel model) {
        this.model = model;
    }

    public String getImageUrl() {
        return model.getImageUrl();
    }

    public String getCaption() {
        return model.getCaption();
    }

    public GalleryViewerModel getGalleryModel() {
        // Builds a new single-item list and model on every call, from the same URL and caption the
        // embed view shows.
        List<GalleryItem> items = Collections.singletonList(
                (GalleryItem) new GalleryExternalImage(model.getImageUrl(), model.getCaption()));
        return new GalleryViewerModel.Builder(items).setAdUnit(model.getDfpAdUnit()).build();
    }
}
