/*
 * Fills the paywall dialog's primary text, secondary text and subscribe button label from a
 * PaywallViewModel. setVariable with id 9, or a direct setViewModel call, stores the model, raises
 * bit 0x1, notifies observers of property 9 and requests a rebind. executeBindings then reads the
 * three texts in one pass. The close button, subscribe button and progress overlay are views of
 * FragmentPaywallBinding, passed up from the constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import net.telvanor.news.subscriptions.PaywallViewModel;

/**
 * Binds the paywall texts of the view model (variable 9) to the dialog.
 */
public class PaywallBlockingFragmentBinding extends FragmentPaywallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the close button and the progress overlay are found by id, in slots 4 and 5. Slots
        // 1 to 3 have no id here; mapBindings fills them from the views' binding tags, which the
        // constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.paywall_close_button, 4);
        sViewsWithIds.put(R.id.paywall_blocking_progress_overlay, 5);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final SinclairTextView primaryTextView;
    @NonNull
    private final SinclairTextView secondaryTextView;

    public PaywallBlockingFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, three bound views and two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PaywallBlockingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the superclass in its parameter order: the close button from slot 4, the
        // subscribe button from slot 3 and the progress overlay from slot 5.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[4]
            , (Button) bindings[3]
            , (FrameLayout) bindings[5]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.primaryTextView = (SinclairTextView) bindings[1];
        this.primaryTextView.setTag(null);
        this.secondaryTextView = (SinclairTextView) bindings[2];
        this.secondaryTextView.setTag(null);
        this.subscribeButton.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass writes the texts even before any view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a value for id 9 that is not a PaywallViewModel fails the
        // cast with ClassCastException.
        if (9 == variableId) {
            setViewModel((PaywallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PaywallViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of this binding about id 9 before the rebind is requested.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PaywallViewModel viewModel = mViewModel;
        String viewModelPrimaryText = null;
        String viewModelSecondaryText = null;
        String viewModelButtonText = null;

        // 0x3 is viewModel (0x1) or full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                // A null view model leaves all three strings null, so the views are cleared rather
                // than keeping old texts.
                if (viewModel != null) {
                    viewModelPrimaryText = viewModel.getPrimaryText();
                    viewModelSecondaryText = viewModel.getSecondaryText();
                    viewModelButtonText = viewModel.getButtonText();
                }
            this.primaryTextView.setText(viewModelPrimaryText);
            this.secondaryTextView.setText(viewModelSecondaryText);
            this.subscribeButton.setText(viewModelButtonText);
        }
    }
    // dirty flag: 0x1 viewModel, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
