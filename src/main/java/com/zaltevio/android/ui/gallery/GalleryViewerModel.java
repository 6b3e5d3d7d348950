/*
 * Holds the gallery viewer's items and settings and carries them between components as a
 * Parcelable. Instances come only from the nested Builder or from CREATOR. The Builder either
 * wraps a new item list or copies every field of another model, and its setters change that model
 * in place. firstAdIndex and adInterval have no setter, so they keep the defaults unless a copy or
 * a Parcel brings other values.
 */
package com.zaltevio.android.ui.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the gallery viewer shows: the items, the selected position, the ad unit of its ad pages
 * (the first after firstAdIndex items, then one every adInterval items) and the URL of the
 * content the gallery belongs to.
 */
public class GalleryViewerModel implements Parcelable {

    /**
     * By the class comment's rule, these defaults put ad pages after the 3rd, 7th, 11th and later
     * content items.
     */
    static final int DEFAULT_FIRST_AD_INDEX = 3;
    static final int DEFAULT_AD_INTERVAL = 4;

    private final List<GalleryItem> items;
    private String adUnit;
    private int position;
    private String qualifiedPath;
    private int firstAdIndex = DEFAULT_FIRST_AD_INDEX;
    private int adInterval = DEFAULT_AD_INTERVAL;

    private GalleryViewerModel(List<GalleryItem> items) {
        // The list is copied, so later changes to the caller's list do not reach the model; a null
        // list becomes an empty one.
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
    }

    public List<GalleryItem> getItems() {
        return items;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public int getPosition() {
        return position;
    }

    public String getQualifiedPath() {
        return qualifiedPath;
    }

    public int getFirstAdIndex() {
        return firstAdIndex;
    }

    public int getAdInterval() {
        return adInterval;
    }

    public static class Builder {
        private final GalleryViewerModel model;

        public Builder(List<GalleryItem> items) {
            model = new GalleryViewerModel(items);
        }

        public Builder(GalleryViewerModel from) {
            // Copies the item list through the constructor, but the new list holds the same item
            // objects.
            model = new GalleryViewerModel(from.items);
            model.adUnit = from.adUnit;
            model.position = from.position;
            model.qualifiedPath = from.qualifiedPath;
            model.firstAdIndex = from.firstAdIndex;
            model.adInterval = from.adInterval;
        }

        public Builder setAdUnit(String adUnit) {
            model.adUnit = adUnit;
            return this;
        }

        public Builder setPosition(int position) {
            model.position = position;
            return this;
        }

        public Builder setQualifiedPath(String qualifiedPath) {
            model.qualifiedPath = qualifiedPath;
            return this;
        }

        /**
         * Returns the instance the builder has been filling, not a copy, so setters called after
         * build still change it.
         */
        public GalleryViewerModel build() {
            return model;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first so createFromParcel knows how many items to read; writeParcelable
        // also records each item's class, so the reader finds the matching subclass CREATOR.
        dest.writeInt(items.size());
        for (GalleryItem item : items) {
            dest.writeParcelable(item, flags);
        }
        dest.writeString(adUnit);
        dest.writeInt(position);
        dest.writeString(qualifiedPath);
        dest.writeInt(firstAdIndex);
        dest.writeInt(adInterval);
    }

    public static final Creator<GalleryViewerModel> CREATOR = new Creator<GalleryViewerModel>() {
        @Override
        public GalleryViewerModel createFromParcel(Parcel in) {
            int size = in.readInt();
            List<GalleryItem> items = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Item classes are looked up through GalleryItem's class loader; the fields below
                // follow in exactly the order writeToParcel wrote them.
                items.add(in.readParcelable(GalleryItem.class.getClassLoader()));
            }
            GalleryViewerModel model = new GalleryViewerModel(items);
            model.adUnit = in.readString();
            model.position = in.readInt();
            model.qualifiedPath = in.readString();
            model.firstAdIndex = in.readInt();
            model.adInterval = in.readInt();
            return model;
        }

        @Override
        public GalleryViewerModel[] newArray(int size) {
            return new GalleryViewerModel[size];
        }
    };
}
