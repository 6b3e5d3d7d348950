package com.zaltevio.android.ui.gallery;

import java.util.List;

/**
 * State of the gallery screen: the model and the page selected now.
 */
public class GalleryViewerViewModel {

    private static final long ANIMATION_DURATION_MS = 300;

    private final GalleryViewerModel model;
    private int selectedPosition;

    public GalleryViewerViewModel(GalleryViewerModel model) {
        this.model = model;
        this.selectedPosition = model.getPosition();
    }

    public List<GalleryItem> getItems() {
        return model.getItems();
    }

    public int getFirstAdIndex() {
        return model.getFirstAdIndex();
    }

    public int getAdInterval() {
        return model.getAdInterval();
    }

    public String getAdUnit() {
        return model.getAdUnit();
    }

    /** The URL of the content the gallery belongs to, sent with its ad requests. */
    public String getContentUrl() {
        return model.getQualifiedPath();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public long getAnimationDuration() {
        return ANIMATION_DURATION_MS;
    }

    /** The model, positioned at the page selected now. */
    public GalleryViewerModel getModel() {
        return new GalleryViewerModel.Builder(model).setPosition(selectedPosition).build();
    }
}
