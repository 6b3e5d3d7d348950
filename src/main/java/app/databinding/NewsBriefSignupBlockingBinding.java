/*
 * Gives the blocking news-brief sign-up screen typed access to its close button, headline,
 * description, e-mail field, sign-up button and follow-up text. inflate or the public constructor
 * has mapBindings fill a seven-slot array with the FrameLayout root in slot 0. The private
 * constructor casts that array into fields before marking a full rebind. Nothing is bound from
 * data: executeBindings only clears the dirty flag, and the owning code works with the views
 * through the public fields.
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
 * Binding for fragment_newsbrief_signup_blocking: the news-brief sign-up texts, the e-mail field, the sign-up and close buttons and the follow-up text. No bound variables.
 */
public class NewsBriefSignupBlockingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six ids take slots 1 to 6 in this order, and the private constructor's casts rely on
        // these numbers; for example, slot 4 is read as the ValidatableEditText for the e-mail.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.news_brief_close_button, 1);
        sViewsWithIds.put(R.id.news_brief_headline, 2);
        sViewsWithIds.put(R.id.news_brief_description, 3);
        sViewsWithIds.put(R.id.news_brief_email, 4);
        sViewsWithIds.put(R.id.news_brief_sign_up_button, 5);
        sViewsWithIds.put(R.id.news_brief_follow_up_text, 6);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final AppCompatImageView newsBriefCloseButton;
    @NonNull
    public final SinclairTextView newsBriefHeadline;
    @NonNull
    public final SinclairTextView newsBriefDescription;
    @NonNull
    public final ValidatableEditText newsBriefEmail;
    @NonNull
    public final Button newsBriefSignUpButton;
    @NonNull
    public final SinclairTextView newsBriefFollowUpText;

    public NewsBriefSignupBlockingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NewsBriefSignupBlockingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newsBriefCloseButton = (AppCompatImageView) bindings[1];
        this.newsBriefHeadline = (SinclairTextView) bindings[2];
        this.newsBriefDescription = (SinclairTextView) bindings[3];
        this.newsBriefEmail = (ValidatableEditText) bindings[4];
        this.newsBriefSignUpButton = (Button) bindings[5];
        this.newsBriefFollowUpText = (SinclairTextView) bindings[6];
        setRootTag(root);
        // Leaves the flag at 0x1 and asks for a rebind; until that runs, hasPendingBindings is
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write it under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id gives false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered that could change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the only work of a pass; no view gets a value here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static NewsBriefSignupBlockingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot false, a given root only supplies
        // layout parameters.
        return ViewDataBinding.<NewsBriefSignupBlockingBinding>inflateInternal(inflater, R.layout.fragment_newsbrief_signup_blocking, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
