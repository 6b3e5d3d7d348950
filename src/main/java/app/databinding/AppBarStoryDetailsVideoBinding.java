/*
 * Binds the video story app bar, which adds a hero image, a play overlay and a play label to the
 * views StoryDetailsPhoneBinding holds. executeLayoutBindings reloads the hero image when the
 * teaser model changes. It shows or hides the overlay and label by whether the story data has a
 * first video, and on a full rebind it attaches a click listener with source id 2. A click on the
 * overlay reaches onPositionClicked, which passes the story's first video to the fragment's
 * openVideo.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zaltevio.android.ui.view.SinclairImageView;
import com.zaltevio.android.ui.view.SinclairTextView;

import app.listeners.ClickListener;

import net.telvanor.news.story.StoryDetailViewModel;
import net.telvanor.news.story.StoryDetailsFragment;
import net.telvanor.news.story.StoryTeaserViewModel;

/**
 * Binding for app_bar_story_details_video, the compact app bar of a video story: StoryDetailsPhoneBinding's
 * bindings, the hero image and the play button.
 */
public class AppBarStoryDetailsVideoBinding extends StoryDetailsPhoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // toolbar goes to slot 6 and toolbar_layout to slot 7; the other views are located by
        // their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.toolbar_layout, 7);
    }
    @NonNull
    public final SinclairImageView heroImage;
    @NonNull
    public final AppCompatImageView playOverlay;
    @NonNull
    public final TextView playLabel;
    // listeners
    @NonNull
    private final View.OnClickListener playClickListener;

    public AppBarStoryDetailsVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, indices 0 through 9; slot 5 is the play overlay and slot 9 the play label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AppBarStoryDetailsVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[0]
            , (Toolbar) bindings[6]
            , (SinclairTextView) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (SinclairTextView) bindings[3]
            , (CollapsingToolbarLayout) bindings[7]
            , (TextView) bindings[8]
            );
        this.heroImage = (SinclairImageView) bindings[1];
        this.heroImage.setTag(null);
        this.playOverlay = (AppCompatImageView) bindings[5];
        this.playOverlay.setTag(null);
        this.playLabel = (TextView) bindings[9];
        this.playLabel.setTag(null);
        // listeners
        playClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @NonNull
    public static AppBarStoryDetailsVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<AppBarStoryDetailsVideoBinding>inflateInternal(inflater, R.layout.app_bar_story_details_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected void executeLayoutBindings(long dirtyFlags, @Nullable StoryTeaserViewModel teaserModel,
            @Nullable StoryDetailViewModel storyData) {
        String teaserModelHeroImagePrefix = null;
        String teaserModelHeroImageSuffix = null;
        com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> teaserModelImageLoader = null;
        String teaserModelVideoThumbnailUrl = null;
        // Stays null unless storyData is non-null and has a first video, and that null decides the
        // play views' visibility.
        com.zaltevio.android.ui.gallery.GalleryVideo storyDataFirstVideo = null;
        // 0x9 is teaserModel (0x1) or full rebind (0x8).
        if ((dirtyFlags & 0x9L) != 0) {
                if (teaserModel != null) {
                    teaserModelHeroImagePrefix = teaserModel.getHeroImagePrefix();
                    teaserModelHeroImageSuffix = teaserModel.getHeroImageSuffix();
                    teaserModelImageLoader = teaserModel.getImageLoader();
                    teaserModelVideoThumbnailUrl = teaserModel.getVideoThumbnailUrl();
                }
            StoryTeaserViewModel.loadImage(this.heroImage, teaserModelHeroImagePrefix, teaserModelHeroImageSuffix, teaserModelImageLoader, teaserModelVideoThumbnailUrl);
        }
        // 0xa is storyData (0x2) or full rebind.
        if ((dirtyFlags & 0xaL) != 0) {
                if (storyData != null) {
                    storyDataFirstVideo = storyData.getFirstVideo();
                }
            // Both play views follow one rule. If storyData is null or getFirstVideo() returns
            // null, both are GONE; any video makes both VISIBLE.
            this.playOverlay.setVisibility(storyDataFirstVideo != null ? View.VISIBLE : View.GONE);
            this.playLabel.setVisibility(storyDataFirstVideo != null ? View.VISIBLE : View.GONE);
        }
        // The listener object never changes, so it is attached only on a full rebind (0x8), not on
        // each data change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.playOverlay.setOnClickListener(playClickListener);
        }
    }
    // callback impls
    @Override
    public final void onPositionClicked(int sourceId , View callbackArg_0) {
        // The superclass handles its own source ids first; this override adds source id 2.
        super.onPositionClicked(sourceId, callbackArg_0);
        // Reads the handler and the story data into locals once, so the null check and the call
        // use the same references.
        StoryDetailsFragment clickHandler = mClickHandler;
        if (clickHandler != null && sourceId == 2) {
            StoryDetailViewModel storyData = mStoryData;
            // Passes null when storyData is null, so openVideo can receive null.
            clickHandler.openVideo(storyData != null ? storyData.getFirstVideo() : null);
        }
    }
}
