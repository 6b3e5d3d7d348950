/*
 * Fills the section header's title text with NameHolder.getName(). setSectionHeader and
 * invalidateAll mark bits in dirtyFlags and request a rebind, and executeBindings copies and
 * clears those bits under the lock before writing the text, so changes made in between collapse
 * into one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.zaltevio.android.ui.view.SinclairTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import newsfeed.NameHolder;

public class SectionHeaderBindingImpl extends AbstractSectionHeaderBinding  {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public SectionHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two bound views are mapped: slot 0 is the root RelativeLayout and slot 1 is the title
        // passed to the super constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private SectionHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SinclairTextView) bindings[1]
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        title.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for a full refresh and bit 0x1, set by the setter, for a new header;
            // executeBindings acts when either is present, and this assignment drops any other
            // pending bit.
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
        // Only id 5 is handled; other ids return false, and a value that is not a NameHolder fails
        // the cast.
        case 5:
            setSectionHeader((NameHolder) variable);
            break;
        default:
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSectionHeader(NameHolder sectionHeader) {
        this.mSectionHeader = sectionHeader;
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

        java.lang.String titleSectionHeaderName = null;
        NameHolder sectionHeader = this.mSectionHeader;

        // A null header leaves the name null, so the title text is cleared rather than keeping the
        // previous header's name.
        if ((dirtyFlags & 0x3L) != 0
                && sectionHeader != null) {
            // read sectionHeader.name
            titleSectionHeaderName = sectionHeader.getName();
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleSectionHeaderName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
