/*
 * Binds the news-brief override editor: seventeen EditTexts and a save button under a ScrollView,
 * each editor tied by position to one ObservableField<String> of NewsBriefOverrideViewModel. Edits
 * flow from view to model through one TextWatcher per editor that writes into
 * fields(mViewModel)[index]. Data flows from model to view in executeBindings, which copies every
 * field into its editor when the text differs. setViewModel and invalidateAll mark the binding
 * dirty and request a rebind, so the copy into the views happens on the next pass.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

import net.telvanor.news.debug.NewsBriefOverrideViewModel;

/**
 * Binding for fragment_debug_settings, the news-brief override editor: each EditText shows one
 * field of the view model and writes its edits back to it (two-way); the button saves.
 */
public class FragmentDebugSettingsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to a slot from 1 to 18; slot 0 is the ScrollView root. Editor slots 1
        // to 17 follow the same order as the editors array and fields().
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.news_brief_first_name, 1);
        sViewsWithIds.put(R.id.news_brief_last_name, 2);
        sViewsWithIds.put(R.id.news_brief_email, 3);
        sViewsWithIds.put(R.id.news_brief_zip_code, 4);
        sViewsWithIds.put(R.id.news_brief_phone, 5);
        sViewsWithIds.put(R.id.news_brief_address, 6);
        sViewsWithIds.put(R.id.news_brief_age, 7);
        sViewsWithIds.put(R.id.news_brief_city, 8);
        sViewsWithIds.put(R.id.news_brief_house_number, 9);
        sViewsWithIds.put(R.id.news_brief_apartment_number, 10);
        sViewsWithIds.put(R.id.news_brief_follow_up_one, 11);
        sViewsWithIds.put(R.id.news_brief_follow_up_two, 12);
        sViewsWithIds.put(R.id.news_brief_follow_up_three, 13);
        sViewsWithIds.put(R.id.news_brief_notifications_enabled, 14);
        sViewsWithIds.put(R.id.news_brief_notification_frequency, 15);
        sViewsWithIds.put(R.id.news_brief_notification_channel, 16);
        sViewsWithIds.put(R.id.news_brief_version, 17);
        sViewsWithIds.put(R.id.button, 18);
    }

    @NonNull
    private final ScrollView rootLayout;
    @NonNull
    public final EditText newsBriefFirstName;
    @NonNull
    public final EditText newsBriefLastName;
    @NonNull
    public final EditText newsBriefEmail;
    @NonNull
    public final EditText newsBriefZipCode;
    @NonNull
    public final EditText newsBriefPhone;
    @NonNull
    public final EditText newsBriefAddress;
    @NonNull
    public final EditText newsBriefAge;
    @NonNull
    public final EditText newsBriefCity;
    @NonNull
    public final EditText newsBriefHouseNumber;
    @NonNull
    public final EditText newsBriefApartmentNumber;
    @NonNull
    public final EditText newsBriefFollowUpOne;
    @NonNull
    public final EditText newsBriefFollowUpTwo;
    @NonNull
    public final EditText newsBriefFollowUpThree;
    @NonNull
    public final EditText newsBriefNotificationsEnabled;
    @NonNull
    public final EditText newsBriefNotificationFrequency;
    @NonNull
    public final EditText newsBriefNotificationChannel;
    @NonNull
    public final EditText newsBriefVersion;
    @NonNull
    public final Button button;
    /**
     * Lists the editors in the order fields() returns the model's properties, so index i of one
     * always matches index i of the other; the button is not included.
     */
    private final EditText[] editors;

    @Nullable
    private NewsBriefOverrideViewModel mViewModel;
    /**
     * Starts with every bit set, so a bind is pending from the start; the constructor then narrows
     * the flag to 1 through invalidateAll.
     */
    private long mDirtyFlags = -1;

    public FragmentDebugSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the root, the seventeen editors and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FragmentDebugSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.newsBriefFirstName = (EditText) bindings[1];
        this.newsBriefLastName = (EditText) bindings[2];
        this.newsBriefEmail = (EditText) bindings[3];
        this.newsBriefZipCode = (EditText) bindings[4];
        this.newsBriefPhone = (EditText) bindings[5];
        this.newsBriefAddress = (EditText) bindings[6];
        this.newsBriefAge = (EditText) bindings[7];
        this.newsBriefCity = (EditText) bindings[8];
        this.newsBriefHouseNumber = (EditText) bindings[9];
        this.newsBriefApartmentNumber = (EditText) bindings[10];
        this.newsBriefFollowUpOne = (EditText) bindings[11];
        this.newsBriefFollowUpTwo = (EditText) bindings[12];
        this.newsBriefFollowUpThree = (EditText) bindings[13];
        this.newsBriefNotificationsEnabled = (EditText) bindings[14];
        this.newsBriefNotificationFrequency = (EditText) bindings[15];
        this.newsBriefNotificationChannel = (EditText) bindings[16];
        this.newsBriefVersion = (EditText) bindings[17];
        this.button = (Button) bindings[18];
        // Seventeen entries, the same count and order as the array built in fields(); a mismatch
        // would write edits to the wrong property or index past the end.
        this.editors = new EditText[] {newsBriefFirstName, newsBriefLastName, newsBriefEmail, newsBriefZipCode, newsBriefPhone, newsBriefAddress, newsBriefAge, newsBriefCity, newsBriefHouseNumber, newsBriefApartmentNumber, newsBriefFollowUpOne, newsBriefFollowUpTwo, newsBriefFollowUpThree, newsBriefNotificationsEnabled, newsBriefNotificationFrequency, newsBriefNotificationChannel, newsBriefVersion};
        for (int i = 0; i < editors.length; i++) {
            // Captured for each editor, so its listener knows which view model field to write.
            final int index = i;
            editors[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Looks up the fields again on each edit, so the listener follows whatever
                    // view model is set at that moment; with none set, the edit stays only in the
                    // view.
                    ObservableField<String>[] fields = fields(mViewModel);
                    if (fields != null) {
                        // Stores the whole current text. For example, typing 3 after 1 in the age
                        // box sets the age field to 13.
                        fields[index].set(s.toString());
                    }
                }
            });
        }
        setRootTag(root);
        // Requests the first pass. If no view model is set by then, each editor is given null
        // text, which an EditText shows as empty.
        invalidateAll();
    }

    /**
     * fragment_debug_settings is not in the app's DataBinderMapper, so the view is inflated and
     * bound here directly.
     */
    @NonNull
    public static FragmentDebugSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates without attaching, so the returned view is the layout root, then attaches it by
        // hand if asked; LayoutInflater.inflate with attachment would return the parent instead.
        View view = inflater.inflate(R.layout.fragment_debug_settings, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new FragmentDebugSettingsBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @SuppressWarnings("unchecked")
    private static ObservableField<String>[] fields(@Nullable NewsBriefOverrideViewModel viewModel) {
        if (viewModel == null) {
            return null;
        }
        return new ObservableField[] {
                viewModel.getFirstName(),
                viewModel.getLastName(),
                viewModel.getEmail(),
                viewModel.getZipCode(),
                viewModel.getPhone(),
                viewModel.getAddress(),
                viewModel.getAge(),
                viewModel.getCity(),
                viewModel.getHouseNumber(),
                viewModel.getApartmentNumber(),
                viewModel.getFollowUpOne(),
                viewModel.getFollowUpTwo(),
                viewModel.getFollowUpThree(),
                viewModel.getNotificationsEnabled(),
                viewModel.getNotificationFrequency(),
                viewModel.getNotificationChannel(),
                viewModel.getVersion()
        };
    }

    public void setViewModel(@Nullable NewsBriefOverrideViewModel viewModel) {
        // Stores the model before marking the binding dirty, so the pass that requestRebind
        // schedules reads the new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            // ORs in the bit instead of replacing the flags, so any bits already set are kept.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public NewsBriefOverrideViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Matches by type rather than by variableId, so any id carrying a
        // NewsBriefOverrideViewModel sets it; every other value returns false.
        if (variable instanceof NewsBriefOverrideViewModel) {
            setViewModel((NewsBriefOverrideViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag before reading the model, so a setViewModel that arrives during this
            // pass marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // Builds a fresh array from the current model, or null if there is none.
        ObservableField<String>[] fields = fields(mViewModel);
        for (int i = 0; i < editors.length; i++) {
            // With no model, each editor's target is null.
            String value = fields != null ? fields[i].get() : null;
            // Skips editors whose text already matches, so a value the user just typed is not set
            // again; setText would fire the TextWatcher once more and reset the selection.
            if (!TextUtils.equals(value, editors[i].getText())) {
                editors[i].setText(value);
            }
        }
    }
}
