/*
 * Declares the two views of the map fragment layout, a WSIMapView and a legend ImageView, and
 * inflates that layout through inflateInternal. A concrete subclass fills both final fields once
 * from the mapped view tree. The three-argument inflate only adds the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belronor.android.framework.map.WSIMapView;
import com.rensara.android.kgbt.R;

/**
 * Abstract binding for fragment_wsi_map: the map view and its legend icon, no variables.
 */
public abstract class WsiMapBinding extends ViewDataBinding {
  @NonNull
  public final WSIMapView mapView;

  @NonNull
  public final ImageView legendIcon;

  protected WsiMapBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull WSIMapView mapView, @NonNull ImageView legendIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
    this.legendIcon = legendIcon;
  }

  @NonNull
  public static WsiMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WsiMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Returns the binding the binding system builds for R.layout.fragment_wsi_map; attachToRoot
    // true adds the view to root immediately.
    return ViewDataBinding.<WsiMapBinding>inflateInternal(inflater, R.layout.fragment_wsi_map, root, attachToRoot, bindingComponent);
  }
}
