/*
 * Binds the app bar of a story without a hero image, reusing the fields its parent binding
 * declares. The public constructor has mapBindings gather views into an eight-slot array. The
 * private one casts the slots and hands them to the parent constructor in the order that
 * constructor expects, then asks for a first rebind.
 */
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
import com.zaltevio.android.ui.view.SinclairTextView;

/**
 * Binding for app_bar_story_details_no_hero, the app bar of a story without a hero image; its bindings are
 * StoryDetailsPhoneBinding's.
 */
public class AppBarStoryDetailsNoHeroBinding extends StoryDetailsPhoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the toolbar and its collapsing layout are mapped by id here, to slots 5 and 6 of
        // the eight-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.toolbar_layout, 6);
    }

    public AppBarStoryDetailsNoHeroBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AppBarStoryDetailsNoHeroBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view the layout puts in that slot, or construction throws
        // ClassCastException. The argument order must match the parent constructor's parameters,
        // since several of them share a type.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[0]
            , (Toolbar) bindings[5]
            , (SinclairTextView) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (SinclairTextView) bindings[3]
            , (CollapsingToolbarLayout) bindings[6]
            , (TextView) bindings[7]
            );
        // Requests the first rebind through the invalidateAll this class inherits.
        invalidateAll();
    }

    @NonNull
    public static AppBarStoryDetailsNoHeroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // inflateInternal looks up the concrete binding for app_bar_story_details_no_hero through
        // the registered mappers and uses the default binding component.
        return ViewDataBinding.<AppBarStoryDetailsNoHeroBinding>inflateInternal(inflater, R.layout.app_bar_story_details_no_hero, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
