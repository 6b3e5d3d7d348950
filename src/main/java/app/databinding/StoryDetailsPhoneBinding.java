/*
 * Binds the shared story app bar views to three variables: a teaser model that supplies the
 * headline text, a story model that decides whether the caption info button and label are shown,
 * and a fragment that receives info clicks. Each setter stores its value, ORs in its own dirty bit
 * and requests a rebind. executeBindings then snapshots and clears the flags under the lock,
 * updates only the views whose bits are set, and finishes with executeLayoutBindings. The info
 * button gets one ClickListener built with this binding and source id 1, and onPositionClicked
 * forwards that id to the fragment.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zaltevio.android.ui.view.SinclairTextView;

import app.listeners.ClickListener;

import net.telvanor.news.story.StoryDetailViewModel;
import net.telvanor.news.story.StoryDetailsFragment;
import net.telvanor.news.story.StoryTeaserViewModel;

/**
 * Abstract binding of a story app bar (the app_bar_story_details_* layouts): the views
 * StoryDetailsFragment moves while the app bar collapses, and the bindings all of them share.
 * Variables: 6 teaserModel, 5 storyData, 3 clickHandler.
 */
public abstract class StoryDetailsPhoneBinding extends ViewDataBinding implements ClickListener.ClickHandler {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SinclairTextView headlineView;

  @NonNull
  public final AppCompatImageView infoButton;

  @NonNull
  public final SinclairTextView toolbarHeadline;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView infoLabel;

  // variables
  @Nullable
  protected StoryTeaserViewModel mTeaserModel;
  @Nullable
  protected StoryDetailViewModel mStoryData;
  /**
   * mClickHandler is read only in onPositionClicked, never in executeBindings, so a new handler
   * takes effect on the next click without any view update.
   */
  @Nullable
  protected StoryDetailsFragment mClickHandler;
  // listeners
  @NonNull
  private final View.OnClickListener infoClickListener;

  protected StoryDetailsPhoneBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar,
      @NonNull SinclairTextView headlineView, @NonNull AppCompatImageView infoButton,
      @NonNull SinclairTextView toolbarHeadline, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull TextView infoLabel) {
    // There is no invalidateAll call here because the all-ones initial mDirtyFlags already makes
    // the first executeBindings run every branch, including attaching the click listener.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.headlineView = headlineView;
    this.infoButton = infoButton;
    this.toolbarHeadline = toolbarHeadline;
    this.toolbarLayout = toolbarLayout;
    this.infoLabel = infoLabel;
    this.appBarLayout.setTag(null);
    this.headlineView.setTag(null);
    this.toolbarHeadline.setTag(null);
    this.infoButton.setTag(null);
    this.infoLabel.setTag(null);
    // The listener built next carries source id 1, the only id onPositionClicked acts on.
    setRootTag(_root);
    // listeners
    infoClickListener = new ClickListener(this, 1);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Bit 0x8 falls inside both masks 0x9 and 0xa, so a full rebind recomputes the
            // headline and the info visibility and also reattaches the click listener.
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
    // Ids other than 6, 5 and 3 return false, which tells the caller the variable does not belong
    // to this binding. For a matched id, a value of the wrong type throws ClassCastException at
    // the cast.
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
        // ORing keeps bits that are already pending. For example, calling setTeaserModel and then
        // setStoryData before a rebind leaves 0x3, and one executeBindings pass updates both the
        // headline and the info views.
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
        // No branch in executeBindings tests bit 0x4, so the rebind it triggers changes no shared
        // view and only passes 0x4 on to executeLayoutBindings.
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
        // Copying and zeroing the flags inside the lock means a setter that runs during the view
        // updates sets a fresh bit and schedules another pass, so its change is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    StoryTeaserViewModel teaserModel = mTeaserModel;
    StoryDetailViewModel storyData = mStoryData;
    String teaserModelTitle = null;
    boolean storyDataHasHeroImageCaption = false;
    // 0x9 is teaserModel (0x1) or full rebind (0x8).
    if ((dirtyFlags & 0x9L) != 0) {
            // A null teaserModel leaves the title null, so both headline views get null text.
            if (teaserModel != null) {
                teaserModelTitle = teaserModel.getTitle();
            }
    }
    // 0xa is storyData (0x2) or full rebind.
    if ((dirtyFlags & 0xaL) != 0) {
            // A null storyData keeps the default false, which sets both the info button and the
            // label to GONE. With flags 0x2, the headline branch is skipped and only visibility is
            // recomputed.
            if (storyData != null) {
                storyDataHasHeroImageCaption = storyData.hasHeroImageCaption();
            }
    }
    if ((dirtyFlags & 0x9L) != 0) {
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
    // This runs after the shared views are set, with the same flag snapshot and models, so a
    // subclass sees exactly what this pass bound.
    executeLayoutBindings(dirtyFlags, teaserModel, storyData);
  }

  /** The bindings of one layout's own views, with the same dirty flags as executeBindings. */
  protected void executeLayoutBindings(long dirtyFlags, @Nullable StoryTeaserViewModel teaserModel,
      @Nullable StoryDetailViewModel storyData) {
  }

  // callback impls
  @Override
  public void onPositionClicked(int sourceId , View callbackArg_0) {
    // Reading the field once into a local keeps the null check and the call on the same object.
    StoryDetailsFragment clickHandler = mClickHandler;
    if (clickHandler == null) {
        return;
    }
    // Source id 1 is the one given to infoClickListener in the constructor; any other id is
    // ignored.
    if (sourceId == 1) {
        clickHandler.toggleInfo();
    }
  }
  // dirty flag: 0x1 teaserModel, 0x2 storyData, 0x4 clickHandler, 0x8 full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
