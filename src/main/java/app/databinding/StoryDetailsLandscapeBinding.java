/*
 * Gives the landscape story app bar its own binding type while keeping every view field, variable
 * setter, dirty bit and click route of StoryDetailsPhoneBinding. It adds nothing and does not
 * override executeLayoutBindings, so only the shared bindings run for it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zaltevio.android.ui.view.SinclairTextView;

/**
 * Abstract binding of a story app bar with the same views as StoryDetailsPhoneBinding.
 */
public abstract class StoryDetailsLandscapeBinding extends StoryDetailsPhoneBinding {
  protected StoryDetailsLandscapeBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar,
      @NonNull SinclairTextView headlineView, @NonNull AppCompatImageView infoButton,
      @NonNull SinclairTextView toolbarHeadline, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull TextView infoLabel) {
    // The seven views are forwarded unchanged, in the same order as the superclass parameters.
    super(_bindingComponent, _root, _localFieldCount, appBarLayout, toolbar, headlineView, infoButton,
        toolbarHeadline, toolbarLayout, infoLabel);
  }
}
