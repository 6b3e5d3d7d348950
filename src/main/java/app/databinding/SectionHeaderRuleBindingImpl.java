/*
 * Binds the ruled section header: the title text comes from NameHolder.getName(), while this class
 * only locates the rule view and never writes to it. The setter and invalidateAll set bits in
 * dirtyFlags under the lock and request a rebind; executeBindings takes and clears them, then sets
 * the title text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import newsfeed.NameHolder;

public class SectionHeaderRuleBindingImpl extends AbstractSectionHeaderRuleBinding  {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.section_header_rule, 2);
    }

    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public SectionHeaderRuleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped: 0 is the root RelativeLayout, 1 the title and 2 the rule found
        // through the id lookup.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private SectionHeaderRuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SinclairTextView) bindings[1]
            , (View) bindings[2]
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
        case 5:
            setSectionHeader((NameHolder) variable);
            break;
        default:
            variableSet = false;
        }
        return variableSet;
    }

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

        // With a null header the name stays null, so the title is cleared on the next pass: after
        // setSectionHeader(null), dirtyFlags is 0x1, the 0x3 test passes and setText receives
        // null.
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
