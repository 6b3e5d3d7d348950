/*
 * Gives the news-brief settings fragment typed access to its close button, summary text, e-mail
 * field, sign-up button and follow-up text. inflate or the public constructor has mapBindings fill
 * a six-slot array with the root in slot 0. The private constructor casts that array into fields
 * before requesting a full rebind. No variables are bound, so executeBindings only resets the
 * dirty flag, and the hosting code sets texts and listeners on the views itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import android.widget.Button;
import androidx.appcompat.widget.AppCompatImageView;
import com.zaltevio.android.ui.view.SinclairTextView;
import com.zaltevio.android.ui.view.ValidatableEditText;

/**
 * Binding for fragment_news_brief_settings: the news-brief summary, the e-mail field, the sign-up and close buttons and the follow-up text. No bound variables.
 */
public class NewsBriefSettingsFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id's number is the slot the private constructor casts: 1 to 5 here, with slot 0
        // left for the FrameLayout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.news_brief_settings_close_button, 1);
        sViewsWithIds.put(R.id.news_brief_settings_summary, 2);
        sViewsWithIds.put(R.id.news_brief_settings_email, 3);
        sViewsWithIds.put(R.id.news_brief_settings_button, 4);
        sViewsWithIds.put(R.id.news_brief_settings_follow_up_text, 5);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final AppCompatImageView newsBriefSettingsCloseButton;
    @NonNull
    public final SinclairTextView newsBriefSettingsSummary;
    @NonNull
    public final ValidatableEditText newsBriefSettingsEmail;
    @NonNull
    public final Button newsBriefSettingsButton;
    @NonNull
    public final SinclairTextView newsBriefSettingsFollowUpText;

    public NewsBriefSettingsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NewsBriefSettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newsBriefSettingsCloseButton = (AppCompatImageView) bindings[1];
        this.newsBriefSettingsSummary = (SinclairTextView) bindings[2];
        this.newsBriefSettingsEmail = (ValidatableEditText) bindings[3];
        this.newsBriefSettingsButton = (Button) bindings[4];
        this.newsBriefSettingsFollowUpText = (SinclairTextView) bindings[5];
        setRootTag(root);
        // Runs once every field is assigned, replacing the initial -1 flag with 0x1 and scheduling
        // a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed, because with no variables 0x1 is the only flag.
                mDirtyFlags = 0x1L;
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
        // Every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; hasPendingBindings then reports false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static NewsBriefSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates fragment_news_brief_settings with the default component; root may be null when
        // attachToRoot is false.
        return ViewDataBinding.<NewsBriefSettingsFragmentBinding>inflateInternal(inflater, R.layout.fragment_news_brief_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
