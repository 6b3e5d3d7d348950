/*
 * Declares the public surface of the story details layout binding. It holds final fields for three
 * app bar view stubs, the floating button, body, footer, ad and text views, plus three bindable
 * data fields whose abstract setters a subclass implements. The constructor passes the binding
 * component, root and observed-field count to ViewDataBinding and then only stores the views it
 * receives. Both inflate overloads end in inflateInternal with the fragment_story_details layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.rensara.android.kgbt.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zaltevio.android.ui.view.SinclairTextView;

import net.telvanor.news.story.StoryDetailViewModel;
import net.telvanor.news.story.StoryDetailsFragment;
import net.telvanor.news.story.StoryTeaserDecoratedFooterViewModel;
import net.telvanor.news.view.StoryBodyAdView;
import net.telvanor.news.view.StoryDetailFooterView;

public abstract class StoryDetailsBinding extends ViewDataBinding {
  /**
   * Wraps a ViewStub, so the app bar layout it stands for exists only after inflation. Callers
   * check isInflated before touching its binding; the other two stub fields follow the same rule.
   */
  @NonNull
  public final ViewStubProxy appBarNoHeroStub;

  @NonNull
  public final ViewStubProxy appBarStoryStub;

  @NonNull
  public final ViewStubProxy appBarVideoStub;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final LinearLayout storyBodyParent;

  @NonNull
  public final StoryDetailFooterView footerView;

  @NonNull
  public final FrameLayout bannerAdFrame;

  @NonNull
  public final StoryBodyAdView bodyAdView;

  // Bound data fields
  @Nullable
  @Bindable
  protected StoryTeaserDecoratedFooterViewModel mFooterViewModel;

  /**
   * The floating button callback reads this field at click time rather than capturing it, so a
   * later setClickHandler takes effect without replacing the listener.
   */
  @Nullable
  @Bindable
  protected StoryDetailsFragment mClickHandler;

  @Nullable
  @Bindable
  protected StoryDetailViewModel mStoryData;

  @NonNull
  public final SinclairTextView titleView;

  @NonNull
  public final SinclairTextView subtitleView;

  @NonNull
  public final RecyclerView relatedList;

  @NonNull
  public final SinclairTextView headlineView;

  /**
   * Views must be passed in exactly this order. Three parameters are SinclairTextView and the
   * first three are ViewStubProxy, so a swapped pair still compiles and silently binds data to the
   * wrong view.
   */
  protected StoryDetailsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ViewStubProxy appBarNoHeroStub,
      @NonNull ViewStubProxy appBarStoryStub, @NonNull ViewStubProxy appBarVideoStub,
      @NonNull FloatingActionButton floatingButton, @NonNull LinearLayout storyBodyParent,
      @NonNull StoryDetailFooterView footerView, @NonNull FrameLayout bannerAdFrame,
      @NonNull StoryBodyAdView bodyAdView, @NonNull SinclairTextView titleView,
      @NonNull SinclairTextView subtitleView, @NonNull RecyclerView relatedList,
      @NonNull SinclairTextView headlineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarNoHeroStub = appBarNoHeroStub;
    this.appBarStoryStub = appBarStoryStub;
    this.appBarVideoStub = appBarVideoStub;
    this.floatingButton = floatingButton;
    this.storyBodyParent = storyBodyParent;
    this.footerView = footerView;
    this.bannerAdFrame = bannerAdFrame;
    this.bodyAdView = bodyAdView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.relatedList = relatedList;
    this.headlineView = headlineView;
  }

  public abstract void setFooterViewModel(
      @Nullable StoryTeaserDecoratedFooterViewModel footerViewModel);

  public abstract void setClickHandler(@Nullable StoryDetailsFragment clickHandler);

  public abstract void setStoryData(@Nullable StoryDetailViewModel storyData);

  @NonNull
  public static StoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding the library registered for it,
    // cast to this type.
    return ViewDataBinding.<StoryDetailsBinding>inflateInternal(inflater, R.layout.fragment_story_details, root, attachToRoot, bindingComponent);
  }
}
