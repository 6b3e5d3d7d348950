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
 * Binding for app_bar_story_details_story, the collapsing app bar with the hero image. Variables: 6 teaserModel, 5 storyData, 3 clickHandler.
 */
public class AppBarStoryDetailsStoryBinding extends StoryDetailsPhoneBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.toolbar_layout, 6);
    }
    @NonNull
    public final SinclairImageView heroImage;
    @NonNull
    public final SinclairTextView toolbarHeadline;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final TextView infoLabel;
    // variables
    @Nullable
    private StoryTeaserViewModel mTeaserModel;
    @Nullable
    private StoryDetailViewModel mStoryData;
    @Nullable
    private StoryDetailsFragment mClickHandler;
    // listeners
    @NonNull
    private final View.OnClickListener infoClickListener;

    public AppBarStoryDetailsStoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AppBarStoryDetailsStoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[0]
            , (Toolbar) bindings[5]
            , (SinclairTextView) bindings[2]
            , (AppCompatImageView) bindings[4]
            );
        this.heroImage = (SinclairImageView) bindings[1];
        this.heroImage.setTag(null);
        this.toolbarHeadline = (SinclairTextView) bindings[3];
        this.toolbarLayout = (CollapsingToolbarLayout) bindings[6];
        this.appBarLayout.setTag(null);
        this.headlineView.setTag(null);
        this.toolbarHeadline.setTag(null);
        this.infoButton.setTag(null);
        this.infoLabel = (TextView) bindings[7];
        this.infoLabel.setTag(null);
        setRootTag(root);
        // listeners
        infoClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @NonNull
    public static AppBarStoryDetailsStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<AppBarStoryDetailsStoryBinding>inflateInternal(inflater, R.layout.app_bar_story_details_story, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setTeaserModel((StoryTeaserViewModel) variable);
        }
        else if (5 == variableId) {
            setStoryData((StoryDetailViewModel) variable);
        }
        else if (3 == variableId) {
            setClickHandler((StoryDetailsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTeaserModel(@Nullable StoryTeaserViewModel TeaserModel) {
        this.mTeaserModel = TeaserModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setStoryData(@Nullable StoryDetailViewModel StoryData) {
        this.mStoryData = StoryData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setClickHandler(@Nullable StoryDetailsFragment ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoryTeaserViewModel teaserModel = mTeaserModel;
        StoryDetailViewModel storyData = mStoryData;
        String teaserModelTitle = null;
        String teaserModelHeroImagePrefix = null;
        String teaserModelHeroImageSuffix = null;
        com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> teaserModelImageLoader = null;
        String teaserModelVideoThumbnailUrl = null;
        boolean storyDataHasHeroImageCaption = false;
        // 0x9 is teaserModel (0x1) or full rebind (0x8).
        if ((dirtyFlags & 0x9L) != 0) {
                if (teaserModel != null) {
                    teaserModelTitle = teaserModel.getTitle();
                    teaserModelHeroImagePrefix = teaserModel.getHeroImagePrefix();
                    teaserModelHeroImageSuffix = teaserModel.getHeroImageSuffix();
                    teaserModelImageLoader = teaserModel.getImageLoader();
                    teaserModelVideoThumbnailUrl = teaserModel.getVideoThumbnailUrl();
                }
        }
        // 0xa is storyData (0x2) or full rebind.
        if ((dirtyFlags & 0xaL) != 0) {
                if (storyData != null) {
                    storyDataHasHeroImageCaption = storyData.hasHeroImageCaption();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            StoryTeaserViewModel.loadImage(this.heroImage, teaserModelHeroImagePrefix, teaserModelHeroImageSuffix, teaserModelImageLoader, teaserModelVideoThumbnailUrl);
            this.headlineView.setText(teaserModelTitle);
            this.toolbarHeadline.setText(teaserModelTitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.infoButton.setVisibility(storyDataHasHeroImageCaption ? View.VISIBLE : View.GONE);
            this.infoLabel.setVisibility(storyDataHasHeroImageCaption ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.infoButton.setOnClickListener(infoClickListener);
        }
    }
    // callback impls
    @Override
    public final void onPositionClicked(int sourceId , View callbackArg_0) {
        StoryDetailsFragment clickHandler = mClickHandler;
        if (clickHandler == null) {
            return;
        }
        if (sourceId == 1) {
            clickHandler.toggleInfo();
        }
    }
    // dirty flag: 0x1 teaserModel, 0x2 storyData, 0x4 clickHandler, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
