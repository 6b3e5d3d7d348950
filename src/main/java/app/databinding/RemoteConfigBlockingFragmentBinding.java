/*
 * Binds the remote-config blocking screen: a title, a message and an action button label taken
 * from a RemoteConfigBlockingViewModel, plus a close button found only by id. The constructor maps
 * the inflated tree into five slots, keeps the views, and calls invalidateAll, which marks a full
 * rebind and schedules it. setViewModel, or setVariable with id 9, stores the model and sets its
 * bit. executeBindings then takes and clears the bits under the lock and writes the three texts
 * when either bit is set. No field of the model is observed, so the texts change only when a model
 * is set again or everything is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import net.telvanor.news.splash.RemoteConfigBlockingViewModel;

/**
 * Binding for fragment_remote_config_blocking: title, message and button label of the view model
 * (variable 9), and the close button.
 */
public class RemoteConfigBlockingFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The close button is found by its id and stored in slot 4; slots 0 to 3 hold the root and
        // the three views whose text is bound.
        sViewsWithIds.put(R.id.remote_config_close_button, 4);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final SinclairTextView titleView;
    @NonNull
    private final SinclairTextView messageView;
    @NonNull
    public final Button remoteConfigActionButton;
    @NonNull
    public final AppCompatImageView remoteConfigCloseButton;

    // variables
    @Nullable
    @Bindable
    protected RemoteConfigBlockingViewModel mViewModel;

    public RemoteConfigBlockingFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of five slots, which the private
        // constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RemoteConfigBlockingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Tags are cleared only on the root and the three bound views; the close button in slot 4
        // was located by id and keeps its tag.
        this.mboundView0.setTag(null);
        this.titleView = (SinclairTextView) bindings[1];
        this.titleView.setTag(null);
        this.messageView = (SinclairTextView) bindings[2];
        this.messageView.setTag(null);
        this.remoteConfigActionButton = (Button) bindings[3];
        this.remoteConfigActionButton.setTag(null);
        this.remoteConfigCloseButton = (AppCompatImageView) bindings[4];
        setRootTag(root);
        // Schedules the first bind, so the texts come from whatever model is set before that bind
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only the full-rebind bit remains, and that bit
                // alone still makes executeBindings write all three texts.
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
        // Id 9 is the view model and any other id returns false; a non-null value of another type
        // fails the cast with ClassCastException.
        if (9 == variableId) {
            setViewModel((RemoteConfigBlockingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RemoteConfigBlockingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The rebind reads mViewModel when it runs, so if the model is set twice before a
            // bind, only the last model reaches the views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public RemoteConfigBlockingViewModel getViewModel() {
        return mViewModel;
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
            // Copying and clearing the flags in one locked step means a change made while the bind
            // runs sets fresh bits and gets its own rebind.
            mDirtyFlags = 0;
        }
        RemoteConfigBlockingViewModel viewModel = mViewModel;
        String viewModelTitle = null;
        String viewModelMessage = null;
        String viewModelButtonLabel = null;

        // 0x3 is viewModel (0x1) or full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the three locals stay null, so the texts are cleared rather
                // than left unchanged.
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                    viewModelMessage = viewModel.getMessage();
                    viewModelButtonLabel = viewModel.getButtonLabel();
                }
            // Example: on a clean binding setViewModel leaves the flags at 0x1, and 0x1 & 0x3 is
            // nonzero, so all three texts are written; with flags at 0 nothing is written.
            this.titleView.setText(viewModelTitle);
            this.messageView.setText(viewModelMessage);
            this.remoteConfigActionButton.setText(viewModelButtonLabel);
        }
    }
    // dirty flag: 0x1 viewModel, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflates fragment_remote_config_blocking with the default binding component and returns it
     * typed as this binding.
     */
    @NonNull
    public static RemoteConfigBlockingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<RemoteConfigBlockingFragmentBinding>inflateInternal(inflater, R.layout.fragment_remote_config_blocking, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
