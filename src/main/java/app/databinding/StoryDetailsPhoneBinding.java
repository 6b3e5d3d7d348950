package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.zaltevio.android.ui.view.SinclairTextView;

/**
 * Abstract binding of a story app bar (the app_bar_story_details_* layouts): the views
 * StoryDetailsFragment moves while the app bar collapses.
 */
public abstract class StoryDetailsPhoneBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SinclairTextView headlineView;

  @NonNull
  public final AppCompatImageView infoButton;

  protected StoryDetailsPhoneBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar,
      @NonNull SinclairTextView headlineView, @NonNull AppCompatImageView infoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.headlineView = headlineView;
    this.infoButton = infoButton;
  }
}
