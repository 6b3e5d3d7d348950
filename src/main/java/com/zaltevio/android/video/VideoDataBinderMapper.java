/*
 * Maps the layout resource ids and root-view tags of six video overlay layouts to their generated
 * binding classes for the data binding runtime. getDataBinder turns a resource id into a local
 * case number through layoutIds, checks that the root view's tag matches the tag expected for that
 * layout, and builds the binding. getLayoutId works the other way, from a tag to a resource id
 * through LayoutTagMap. convertBrIdToString names the three binding variable ids, and
 * collectDependencies hands the runtime the further mappers it should consult.
 */
package com.zaltevio.android.video;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import videooverlay.VideoOverlayErrorBinding;
import videooverlay.VideoOverlayLoadingBinding;
import videooverlay.VideoOverlayNextAutoplayBinding;
import videooverlay.VideoOverlayNextNoAutoplayBinding;
import videooverlay.VideoOverlayPlaceholderLoadingBinding;
import videooverlay.VideoOverlayPlaceholderPlayBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper
 * <p>
 * <p>
 * Data Binding Mapper for Video
 */
public class VideoDataBinderMapper extends DataBinderMapper {

    /**
     * Resource id to local case number 1 to 6. SparseIntArray.get returns 0 for an absent key, and
     * that is how unknown layouts are told apart, so case numbers must stay above zero.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        layoutIds.put(R.layout.video_overlay_error, 1);
        layoutIds.put(R.layout.video_overlay_loading, 2);
        layoutIds.put(R.layout.video_overlay_next_autoplay, 3);
        layoutIds.put(R.layout.video_overlay_next_no_autoplay, 4);
        layoutIds.put(R.layout.video_overlay_placeholder_loading, 5);
        layoutIds.put(R.layout.video_overlay_placeholder_play, 6);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout that is not registered above yields 0 and falls through to the null return,
        // which leaves it to other mappers.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // A registered layout whose root view has no tag throws instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only one exact tag string. For example, video_overlay_loading maps
            // to 2 and needs the tag layout/video_overlay_loading_0; any other tag throws
            // IllegalArgumentException naming the tag it received.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/video_overlay_error_0".equals(tag)) {
                        return new VideoOverlayErrorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for video_overlay_error is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/video_overlay_loading_0".equals(tag)) {
                        return new VideoOverlayLoadingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for video_overlay_loading is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/video_overlay_next_autoplay_0".equals(tag)) {
                        return new VideoOverlayNextAutoplayBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for video_overlay_next_autoplay is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/video_overlay_next_no_autoplay_0".equals(tag)) {
                        return new VideoOverlayNextNoAutoplayBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for video_overlay_next_no_autoplay is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/video_overlay_placeholder_loading_0".equals(tag)) {
                        return new VideoOverlayPlaceholderLoadingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for video_overlay_placeholder_loading is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/video_overlay_placeholder_play_0".equals(tag)) {
                        return new VideoOverlayPlaceholderPlayBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for video_overlay_placeholder_play is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layouts missing from layoutIds.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // This overload is for layouts with several root views. A null or empty array returns null
        // before the first view's tag is read.
        if (view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no cases, so after the tag check every registered layout returns null
            // from this overload.
            switch (localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0, the same not-found value that the
        // SparseIntArray lookup uses.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get gives null for an id that InnerBrLookup does not hold.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list is built on each call, and its capacity of 4 matches the four mappers added
        // below.
        ArrayList<DataBinderMapper> depMappers = new ArrayList<>(4);
        depMappers.add(new explore.ExploreDataBinderMapper());
        depMappers.add(new ads.AdsDataBinderMapper());
        // The video module's mapper that the app's mapper lists as video.VideoDataBinderMapper.
        depMappers.add(new video.VideoDataBinderMapper());
        depMappers.add(new search.SearchDataBinderMapper());
        return depMappers;
    }

    /**
     * Binding variable id to name. As a nested holder, its static block runs on first use, so the
     * table fills on the first convertBrIdToString call.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(3);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.clickHandler, "clickHandler");
            sKeys.put(BR.model, "model");
        }
    }

    /**
     * Reverse of layoutIds at the tag level: each tag maps to the resource id whose case in
     * getDataBinder checks that same tag. Adding a layout means updating layoutIds, this map and
     * the switch together.
     */
    private static class LayoutTagMap {

        static final HashMap<String, Integer> layoutTags = new HashMap<>(6);

        static {
            layoutTags.put("layout/video_overlay_error_0", R.layout.video_overlay_error);
            layoutTags.put("layout/video_overlay_loading_0", R.layout.video_overlay_loading);
            layoutTags.put("layout/video_overlay_next_autoplay_0", R.layout.video_overlay_next_autoplay);
            layoutTags.put("layout/video_overlay_next_no_autoplay_0", R.layout.video_overlay_next_no_autoplay);
            layoutTags.put("layout/video_overlay_placeholder_loading_0", R.layout.video_overlay_placeholder_loading);
            layoutTags.put("layout/video_overlay_placeholder_play_0", R.layout.video_overlay_placeholder_play);
        }
    }
}
