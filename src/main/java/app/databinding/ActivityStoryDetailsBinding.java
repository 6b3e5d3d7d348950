/*
 * Exposes the story screen's container frame and inflates activity_story_details through the
 * data-binding runtime. The runtime chooses the concrete subclass for that layout and returns it
 * typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import android.widget.FrameLayout;

/**
 * Abstract binding for activity_story_details, the story screen.
 */
public abstract class ActivityStoryDetailsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout storyDetailsContainer;

  /**
   * The concrete subclass passes in the container it found in the inflated layout.
   */
  protected ActivityStoryDetailsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull FrameLayout storyDetailsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storyDetailsContainer = storyDetailsContainer;
  }

  @NonNull
  public static ActivityStoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // It always uses the default binding component from DataBindingUtil, because this class has no
    // inflate overload that takes one.
    return ViewDataBinding.<ActivityStoryDetailsBinding>inflateInternal(inflater, R.layout.activity_story_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
