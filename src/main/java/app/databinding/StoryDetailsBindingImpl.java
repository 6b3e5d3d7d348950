/*
 * Connects the story details layout to three variables: a footer view model, a click-handling
 * fragment and the story view model. Each setter stores its value, ORs in a dirty bit and requests
 * a rebind. executeBindings then snapshots and clears the bits and reads every story field in one
 * go. It pushes those values into the text views, body ad view, floating button and related list,
 * and forwards the story to whichever app bar stubs are inflated. The floating button listener is
 * built once in the constructor and attached only on a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.rensara.android.kgbt.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zaltevio.android.ui.view.SinclairTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.listeners.ClickListener;

import net.telvanor.news.api.model.Ads;
import net.telvanor.news.story.StoryDetailViewModel;
import net.telvanor.news.story.StoryDetailsFragment;
import net.telvanor.news.story.StoryTeaserDecoratedFooterViewModel;
import net.telvanor.news.view.StoryBodyAdView;
import net.telvanor.news.view.StoryDetailFooterView;

/**
 * Passes itself to the floating button's ClickListener, which calls back into
 * onPositionClicked.
 */
public class StoryDetailsBindingImpl extends StoryDetailsBinding implements ClickListener.ClickHandler   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only views with no binding expressions are listed by id. Slots 4 through 11 are located
        // by mapBindings through their layout tags instead.
        sViewsWithIds.put(R.id.app_bar_story_stub, 1);
        sViewsWithIds.put(R.id.app_bar_video_stub, 2);
        sViewsWithIds.put(R.id.app_bar_no_hero_stub, 3);
        sViewsWithIds.put(R.id.story_body_parent, 12);
        sViewsWithIds.put(R.id.story_details_banner_ad_frame, 13);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final SinclairTextView timestampView;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener;

    public StoryDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover indices 0 through 13, the highest being 13, the banner ad frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StoryDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , new ViewStubProxy((ViewStub) bindings[3])
            , new ViewStubProxy((ViewStub) bindings[1])
            , new ViewStubProxy((ViewStub) bindings[2])
            , (FloatingActionButton) bindings[11]
            , (LinearLayout) bindings[12]
            , (StoryDetailFooterView) bindings[10]
            , (FrameLayout) bindings[13]
            , (StoryBodyAdView) bindings[9]
            , (SinclairTextView) bindings[8]
            , (SinclairTextView) bindings[5]
            , (RecyclerView) bindings[4]
            , (SinclairTextView) bindings[6]
            );
        // Links each stub proxy to this binding, so the binding a stub creates when inflated can
        // be executed from executeBindings.
        this.appBarNoHeroStub.setContainingBinding(this);
        this.appBarStoryStub.setContainingBinding(this);
        this.appBarVideoStub.setContainingBinding(this);
        // Clears the tags mapBindings used to locate the tag-found views (slots 0 and 4 through
        // 11). Views found by id are left alone.
        this.floatingButton.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timestampView = (SinclairTextView) bindings[7];
        this.timestampView.setTag(null);
        this.footerView.setTag(null);
        this.bodyAdView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.relatedList.setTag(null);
        this.headlineView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        // Leaves 0x8 set, so the first executeBindings runs every branch, including attaching
        // clickListener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit and drops any per-variable bits. Nothing is lost,
                // because every mask in executeBindings (0xc, 0x8, 0x9, 0xa) includes 0x8.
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
        // Ids 7, 3 and 5 match the ids the corresponding setters pass to notifyPropertyChanged. An
        // unknown id returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException.
        if (7 == variableId) {
            setFooterViewModel((StoryTeaserDecoratedFooterViewModel) variable);
        }
        else if (3 == variableId) {
            setClickHandler((StoryDetailsFragment) variable);
        }
        else if (5 == variableId) {
            setStoryData((StoryDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFooterViewModel(@Nullable StoryTeaserDecoratedFooterViewModel FooterViewModel) {
        this.mFooterViewModel = FooterViewModel;
        synchronized(this) {
            // Bit 0x1 reaches only the 0x9 branch, so setting the footer model rebinds the footer
            // and leaves the story views alone.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers registered on this binding, then schedules the rebind.
        // Several setters in a row share one pending pass.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable StoryDetailsFragment ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 reaches only the 0xa branch, which rebinds the footer handler. The floating
            // button needs nothing, because onPositionClicked reads mClickHandler when clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setStoryData(@Nullable StoryDetailViewModel StoryData) {
        this.mStoryData = StoryData;
        synchronized(this) {
            // Bit 0x4 enters every story-derived branch through the 0xc mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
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
            // Works from a cleared snapshot, so a setter called during this pass sets fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String storyDataTimestamp = null;
        String storyDataTitle = null;
        boolean storyDataHasRequiredFields = false;
        Ads storyDataAds = null;
        String storyDataContentUrl = null;
        String storyDataByLine = null;
        int storyDataHasGalleryMediaViewVISIBLEViewGONE = 0;

        String storyDataDfpAdUnit = null;
        String storyDataHeroImageCaption = null;
        String storyDataRichText = null;
        // Reads the fields once into locals, so every view updated in this pass sees the same
        // three values.
        StoryTeaserDecoratedFooterViewModel footerViewModel = mFooterViewModel;
        StoryDetailsFragment clickHandler = mClickHandler;
        StoryDetailViewModel storyData = mStoryData;
        boolean storyDataHasGalleryMedia = false;
        int storyDataHasAllRequiredFieldsViewVISIBLEViewINVISIBLE = 0;

        // 0xc is 0x4 (storyData) or 0x8 (full rebind). For example, after only setFooterViewModel
        // the flags are 0x1, 0x1 & 0xc is 0, and all story lookups and view updates are skipped.
        if ((dirtyFlags & 0xcL) != 0) {
                // With a null story every local keeps its default: null strings and ads, and false
                // booleans. The text views then receive null, the button becomes INVISIBLE and the
                // related list GONE.
                if (storyData != null) {
                    storyDataTimestamp = storyData.getFormattedPublishDate();
                    storyDataTitle = storyData.getTitle();
                    storyDataHasRequiredFields = storyData.hasAllRequiredFields();
                    storyDataAds = storyData.getAds();
                    storyDataContentUrl = storyData.getQualifiedPathIfEnabled();
                    storyDataByLine = storyData.getByLine();
                    storyDataHasGalleryMedia = storyData.hasGalleryMedia();
                    storyDataDfpAdUnit = storyData.getDfpAdUnit();
                    storyDataHeroImageCaption = storyData.getHeroImageCaption();
                    storyDataRichText = storyData.getRichText();
                }
            if ((dirtyFlags & 0xcL) != 0) {
                if(storyDataHasGalleryMedia) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if(storyDataHasRequiredFields) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // Missing gallery media gives GONE, which removes the related list from layout.
                // Missing required fields gives INVISIBLE, which hides the floating button but
                // keeps its space.
                storyDataHasGalleryMediaViewVISIBLEViewGONE = ((storyDataHasGalleryMedia) ? (View.VISIBLE) : (View.GONE));
                storyDataHasAllRequiredFieldsViewVISIBLEViewINVISIBLE = ((storyDataHasRequiredFields) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Only an inflated stub has a binding to receive the story. It is sent with id 5, the
            // same id this class routes to setStoryData.
            if (this.appBarNoHeroStub.isInflated()) {
                this.appBarNoHeroStub.getBinding().setVariable(5, storyData);
            }
            if (this.appBarStoryStub.isInflated()) {
                this.appBarStoryStub.getBinding().setVariable(5, storyData);
            }
            if (this.appBarVideoStub.isInflated()) {
                this.appBarVideoStub.getBinding().setVariable(5, storyData);
            }
            this.floatingButton.setVisibility(storyDataHasAllRequiredFieldsViewVISIBLEViewINVISIBLE);
            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the current text, so repeated rebinds don't reset it.
            TextViewBindingAdapter.setText(this.timestampView, storyDataTimestamp);
            this.bodyAdView.setAds(storyDataAds);
            this.bodyAdView.setContentUrl(storyDataContentUrl);
            this.bodyAdView.setDfpAdUnit(storyDataDfpAdUnit);
            this.bodyAdView.setRichBodyText(storyDataRichText);
            this.bodyAdView.setStoryTitle(storyDataTitle);
            // The by-line goes to titleView and the hero image caption to subtitleView, while
            // headlineView gets the story title.
            TextViewBindingAdapter.setText(this.titleView, storyDataByLine);
            TextViewBindingAdapter.setText(this.subtitleView, storyDataHeroImageCaption);
            this.relatedList.setVisibility(storyDataHasGalleryMediaViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.headlineView, storyDataTitle);
        }
        // The same listener instance is attached on every full rebind, so reattaching replaces
        // nothing.
        if ((dirtyFlags & 0x8L) != 0) {
            this.floatingButton.setOnClickListener(clickListener);
        }
        // 0x9 is 0x1 (footerViewModel) or 0x8. The 0xa mask below is 0x2 (clickHandler) or 0x8, so
        // each footer call runs only when its own variable changed or on a full rebind.
        if ((dirtyFlags & 0x9L) != 0) {
            StoryDetailFooterView.bindNextTeaserViewModel(this.footerView, footerViewModel);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            StoryDetailFooterView.bindHandler(this.footerView, clickHandler);
        }
        // Executes each inflated stub's pending bindings in the same pass, so the story forwarded
        // above is applied now rather than on that binding's own schedule.
        if (appBarNoHeroStub.getBinding() != null) {
            executeBindingsOn(appBarNoHeroStub.getBinding());
        }
        if (appBarStoryStub.getBinding() != null) {
            executeBindingsOn(appBarStoryStub.getBinding());
        }
        if (appBarVideoStub.getBinding() != null) {
            executeBindingsOn(appBarVideoStub.getBinding());
        }
    }
    // callback impls
    @Override
    public final void onPositionClicked(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        StoryDetailsFragment clickHandler = mClickHandler;
        // Until setClickHandler supplies a fragment, clicks on the floating button do nothing.
        if (clickHandler != null) {
            clickHandler.shareStory();
        }
    }
    // dirty flag: 0x1 footerViewModel, 0x2 clickHandler, 0x4 storyData, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
