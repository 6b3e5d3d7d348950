/*
 * Abstract base for the search screen binding. It holds the toolbar, search view, result list and
 * empty-state view as final fields, which a subclass constructor sets once, and it inflates
 * activity_search through the data binding library.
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
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import net.telvanor.news.view.EmptyStateLayout;

/**
 * Abstract binding for activity_search, the search screen.
 */
public abstract class SearchBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyStateLayout emptyStateLayout;

  /**
   * The local field count is passed to ViewDataBinding unchanged; the search activity binding
   * passes 0 because it observes no fields.
   */
  protected SearchBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Toolbar toolbar, @NonNull SearchView searchView, @NonNull RecyclerView recyclerView, @NonNull EmptyStateLayout emptyStateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.searchView = searchView;
    this.recyclerView = recyclerView;
    this.emptyStateLayout = emptyStateLayout;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result is cast to SearchBinding; when root is null or attachToRoot is false, the
    // inflated view is not added to a parent.
    return ViewDataBinding.<SearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
