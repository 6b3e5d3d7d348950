/*
 * Binds the story details app bar layout, which adds a hero image to the views
 * StoryDetailsPhoneBinding already holds. The public constructor maps the inflated view tree into
 * an eight-slot array. The private constructor hands seven of those views to the superclass and
 * keeps slot 1 as the hero image. executeLayoutBindings reloads that image from the teaser model
 * whenever the teaser model or a full rebind is dirty.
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

import net.telvanor.news.story.StoryDetailViewModel;
import net.telvanor.news.story.StoryTeaserViewModel;

/**
 * Binding for app_bar_story_details_story, the collapsing app bar with the hero image: StoryDetailsPhoneBinding's
 * bindings and the hero image.
 */
public class AppBarStoryDetailsStoryBinding extends StoryDetailsPhoneBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with an id are placed by this table, and the rest are found through the binding
        // tags in the layout. The toolbar lands in slot 5 and its collapsing layout in slot 6, and
        // both are passed to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.toolbar_layout, 6);
    }
    @NonNull
    public final SinclairImageView heroImage;

    public AppBarStoryDetailsStoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: indices 0 through 7, all of which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AppBarStoryDetailsStoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Each cast must match the view found in
        // that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[0]
            , (Toolbar) bindings[5]
            , (SinclairTextView) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (SinclairTextView) bindings[3]
            , (CollapsingToolbarLayout) bindings[6]
            , (TextView) bindings[7]
            );
        this.heroImage = (SinclairImageView) bindings[1];
        // Clears the binding tag that mapBindings used to locate this view.
        this.heroImage.setTag(null);
        // Marks everything dirty so the first binding pass loads the hero image.
        invalidateAll();
    }

    @NonNull
    public static AppBarStoryDetailsStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates app_bar_story_details_story with the default DataBindingComponent and returns
        // its binding.
        return ViewDataBinding.<AppBarStoryDetailsStoryBinding>inflateInternal(inflater, R.layout.app_bar_story_details_story, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected void executeLayoutBindings(long dirtyFlags, @Nullable StoryTeaserViewModel teaserModel,
            @Nullable StoryDetailViewModel storyData) {
        String teaserModelHeroImagePrefix = null;
        String teaserModelHeroImageSuffix = null;
        com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> teaserModelImageLoader = null;
        String teaserModelVideoThumbnailUrl = null;
        // 0x9 is teaserModel (0x1) or full rebind (0x8).
        if ((dirtyFlags & 0x9L) != 0) {
                if (teaserModel != null) {
                    teaserModelHeroImagePrefix = teaserModel.getHeroImagePrefix();
                    teaserModelHeroImageSuffix = teaserModel.getHeroImageSuffix();
                    teaserModelImageLoader = teaserModel.getImageLoader();
                    teaserModelVideoThumbnailUrl = teaserModel.getVideoThumbnailUrl();
                }
            // Runs even when teaserModel is null, and then all four arguments are null, so
            // clearing the model still reaches loadImage for the hero image.
            StoryTeaserViewModel.loadImage(this.heroImage, teaserModelHeroImagePrefix, teaserModelHeroImageSuffix, teaserModelImageLoader, teaserModelVideoThumbnailUrl);
        }
    }
}
