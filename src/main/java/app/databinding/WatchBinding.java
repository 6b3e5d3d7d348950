/*
 * Declares the watch screen binding. It holds public final references to the autoplay toggle, the
 * views for the current item, the section and teaser lists with their refresh layout, the live
 * call-to-action view and the video frame, plus one bindable WatchTeaser field. The constructor
 * passes the component, root and observed-field count to ViewDataBinding and then stores the views
 * a subclass supplies. The inflate overloads create the fragment_watch layout through
 * inflateInternal. No setter for mWatchTeaser is declared here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import net.telvanor.news.api.model.WatchTeaser;
import net.telvanor.news.view.LiveStreamCallToActionView;

public abstract class WatchBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat watchAutoplayToggle;

  @NonNull
  public final View currentBackground;

  @NonNull
  public final SinclairTextView watchCurrentTitle;

  @NonNull
  public final SinclairTextView watchCurrentType;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LiveStreamCallToActionView liveCtaView;

  @NonNull
  public final RecyclerView watchSectionTeasers;

  @NonNull
  public final SwipeRefreshLayout watchSectionTeasersRefreshLayout;

  @NonNull
  public final RecyclerView watchSections;

  @NonNull
  public final SinclairTextView upNextHeading;

  @NonNull
  public final FrameLayout watchVideoFrame;

  // Bound data fields
  @Nullable
  @Bindable
  protected WatchTeaser mWatchTeaser;

  /**
   * Parameter names differ from several field names; for example, sectionTeasersList fills
   * watchSectionTeasers and videoFrame fills watchVideoFrame. Three SinclairTextView and two
   * RecyclerView parameters share types, so a swapped argument still compiles.
   */
  protected WatchBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull SwitchCompat autoplayToggle,
      @NonNull View currentBackground, @NonNull SinclairTextView currentTitle,
      @NonNull SinclairTextView currentType, @NonNull ConstraintLayout layout,
      @NonNull LiveStreamCallToActionView liveCtaView,
      @NonNull RecyclerView sectionTeasersList,
      @NonNull SwipeRefreshLayout sectionTeasersRefresh, @NonNull RecyclerView sectionsList,
      @NonNull SinclairTextView upNextHeading, @NonNull FrameLayout videoFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.watchAutoplayToggle = autoplayToggle;
    this.currentBackground = currentBackground;
    this.watchCurrentTitle = currentTitle;
    this.watchCurrentType = currentType;
    this.layout = layout;
    this.liveCtaView = liveCtaView;
    this.watchSectionTeasers = sectionTeasersList;
    this.watchSectionTeasersRefreshLayout = sectionTeasersRefresh;
    this.watchSections = sectionsList;
    this.upNextHeading = upNextHeading;
    this.watchVideoFrame = videoFrame;
  }

  @NonNull
  public static WatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates fragment_watch and returns the binding registered for it, cast to
    // WatchBinding.
    return ViewDataBinding.<WatchBinding>inflateInternal(inflater, R.layout.fragment_watch, root, attachToRoot, bindingComponent);
  }
}
