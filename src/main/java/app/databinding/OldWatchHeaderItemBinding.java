/*
 * Binds the auto-play switch of the old watch header item to an AutoPlayState and a listener held
 * in AutoPlayBinding. setState and setListener store their value in the inherited field, raise a
 * bit and request a rebind. executeBindings then copies the flags under the lock and redraws the
 * switch whenever any bit is set. setVariable accepts no id, so callers must use the two setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import com.rensara.android.kgbt.R;

import databinding.AutoPlayBinding;
import watch.AutoPlayState;
import watch.WatchTeaserAdapter;

/**
 * Binds item_old_watch_header. Bit 0x1 marks a new state, 0x2 a new listener, 0x4 a full rebind.
 */
public class OldWatchHeaderItemBinding extends AutoPlayBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slot 1 is the switch and slot 0 the root, hence the count 2.
        viewsWithIds.put(R.id.autoplay_switch, 1);
    }

    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public OldWatchHeaderItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private OldWatchHeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SwitchCompat) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full pass reads both fields anyway, so dropping any pending 0x1 and 0x2 bits here
            // loses nothing.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setState(AutoPlayState state) {
        // The field is set before the bit is raised, so a pass that sees 0x1 reads the new state.
        this.mState = state;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setListener(WatchTeaserAdapter.AutoPlayViewHolder listener) {
        this.mListener = listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock; a setter call during the pass raises a
            // bit again and leads to another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AutoPlayState state = mState;
        final WatchTeaserAdapter.AutoPlayViewHolder listener = mListener;

        if ((dirtyFlags & 0x7L) != 0) {
            // The listener is detached while the bound value is set, so only a user's change
            // reaches it.
            autoplaySwitch.setOnCheckedChangeListener(null);
            // A null state leaves the switch unchecked.
            autoplaySwitch.setChecked(state != null && state.getEnabled());
            // A null listener leaves no change listener on the switch; otherwise a user toggle
            // calls setAutoPlay with the new checked value.
            autoplaySwitch.setOnCheckedChangeListener(listener == null ? null
                    : (button, checked) -> listener.setAutoPlay(checked));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
