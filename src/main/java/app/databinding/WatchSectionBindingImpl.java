/*
 * Styles a single section button from a WatchSectionItem: its name becomes the button text, and
 * its drawable and color resource ids are resolved through the root view's Resources into a
 * background and a text color. The button is itself slot 0 of the layout, so there is no separate
 * root field. setWatchSection and invalidateAll mark dirtyFlags and request a rebind;
 * executeBindings clears the bits under the lock and applies all three values together.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.zaltevio.android.ui.view.SinclairButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import watch.WatchSectionItem;

public class WatchSectionBindingImpl extends AbstractWatchSectionBinding  {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    private long dirtyFlags = -1L;

    public WatchSectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One bound view is mapped: slot 0 is the button itself, passed to the super constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private WatchSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SinclairButton) bindings[0]
        );

        button.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 replaces whatever was pending, and executeBindings treats it like the setter's
            // 0x1 because it tests the mask 0x3.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
        // Only id 5 maps to setWatchSection; other ids return false.
        case 5:
            setWatchSection((WatchSectionItem) variable);
            break;
        default:
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWatchSection(WatchSectionItem watchSection) {
        this.mWatchSection = watchSection;
        // Repeated calls before the pass merge into one rebind, since OR-ing the same bit changes
        // nothing.
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        WatchSectionItem watchSection = this.mWatchSection;
        java.lang.String buttonSectionSectionName = null;
        Drawable watchSectionButtonDrawable = null;
        int watchSectionTextColor = 0;

        // With a null section the name and drawable stay null and the color stays 0, so the button
        // loses its text and background and gets text color 0, which is fully transparent as an
        // ARGB value.
        if ((dirtyFlags & 0x3L) != 0) {
            int watchSectionButtonDrawableRes = 0;
            int watchSectionTextColorRes = 0;
            // getButtonDrawable and getTextColor return resource ids, not resolved values. Both
            // must name existing resources, because they are resolved on every pass with a section
            // where 0x3 bits are set.
            if (watchSection != null) {
                // read watchSection.sectionName
                buttonSectionSectionName = watchSection.getSectionName();
                // read watchSection.buttonDrawable
                watchSectionButtonDrawableRes = watchSection.getButtonDrawable();
                // read watchSection.textColor
                watchSectionTextColorRes = watchSection.getTextColor();
                // resolve the drawable and color resources against the root view's context
                watchSectionButtonDrawable = getRoot().getContext().getResources().getDrawable(watchSectionButtonDrawableRes);
                // getColor returns a packed ARGB int, which setTextColor below takes directly.
                watchSectionTextColor = getRoot().getContext().getResources().getColor(watchSectionTextColorRes);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.button, watchSectionButtonDrawable);
            TextViewBindingAdapter.setText(this.button, buttonSectionSectionName);
            this.button.setTextColor(watchSectionTextColor);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
