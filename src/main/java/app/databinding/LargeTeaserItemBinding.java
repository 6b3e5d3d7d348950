/*
 * Implements the large teaser binding. The constructor maps seven slots: the root, five views
 * bound from the model at slots 1 to 5, and the share button found by id at slot 6.
 * setTeaserItemModel, also reached through setVariable with id 5, stores the model, sets dirty bit
 * 0x1 and requests a rebind. executeBindings then reads every value it needs from the model once
 * and hands them to the static binders of TeaserItemModel, CheckedBindingAdapter and
 * TextViewBindingAdapter, so the five views are rewritten together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairImageView;
import com.zaltevio.android.ui.view.SinclairTextView;

import bindings.CheckedBindingAdapter;
import newsfeed.TeaserItemModel;

/**
 * Binds a TeaserItemModel to item_large_teaser (and item_large_card_teaser): image, headline, premium label, type
 * icon and time.
 */
public class LargeTeaserItemBinding extends ItemLargeTeaserBinding  {

    private static final IncludedLayouts includes = null;
    /**
     * Only share_button is looked up by id; slots 1 to 5 are found through the binding tags the
     * library puts on the layout's views.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.share_button, 6);
    }

    /**
     * Bit 0x1 marks a new model and bit 0x2 a full rebind; the constructor's invalidateAll
     * replaces the all-ones start value with 0x2.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final SinclairImageView mboundView1;
    private final SinclairTextView mboundView2;
    private final SinclairTextView mboundView3;
    private final AppCompatImageView mboundView4;
    private final SinclairTextView mboundView5;

    public LargeTeaserItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private LargeTeaserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // When the layout has no share_button, as with item_large_card_teaser, slot 6 is null and
        // shareButton stays null.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (SinclairImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (SinclairTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (SinclairTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (SinclairTextView) bindings[5];
        this.mboundView5.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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

    /**
     * Id 5 is the only variable; other ids return false and leave the model unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
        case 5:
            setTeaserItemModel((TeaserItemModel) variable);
            break;
        default:
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTeaserItemModel(TeaserItemModel teaserItemModel) {
        this.mTeaserItemModel = teaserItemModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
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
        // The field is read once, so every view in this pass gets its values from the same model,
        // even if setTeaserItemModel runs meanwhile and flags another rebind.
        TeaserItemModel teaserItemModel = this.mTeaserItemModel;

        java.lang.String teaserItemModelImagePrefix = null;
        java.lang.String teaserItemModelImageSuffix = null;
        java.lang.String teaserItemModelTitle = null;
        java.util.Date teaserItemModelPublishDate = null;
        boolean teaserItemModelIsSponsored = false;
        boolean teaserItemModelHasTags = false;
        int teaserItemModelStoryType = 0;

        // Worked case: right after construction the flags are 0x2, so 0x2 & 0x3 is nonzero and the
        // views are bound before any model is set. After setTeaserItemModel the flags are 0x1, and
        // the same test passes.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model every view gets its empty value and the default image.
            if (teaserItemModel != null) {
                // read teaserItemModel.imagePrefix
                teaserItemModelImagePrefix = teaserItemModel.getImagePrefix();
                // read teaserItemModel.imageSuffix
                teaserItemModelImageSuffix = teaserItemModel.getImageSuffix();
                // read teaserItemModel.title
                teaserItemModelTitle = teaserItemModel.getTitle();
                // read teaserItemModel.publishDate
                teaserItemModelPublishDate = teaserItemModel.getPublishDate();
                // read teaserItemModel.isSponsored
                teaserItemModelIsSponsored = teaserItemModel.isSponsored();
                // read teaserItemModel.hasTags
                teaserItemModelHasTags = teaserItemModel.hasTags();
                // read teaserItemModel.storyType
                teaserItemModelStoryType = teaserItemModel.getStoryType();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The image is given as a separate prefix and suffix, and TeaserItemModel.bindImage
            // combines them for the view.
            TeaserItemModel.bindImage(this.mboundView1, teaserItemModelImagePrefix, teaserItemModelImageSuffix);
            TextViewBindingAdapter.setText(this.mboundView2, teaserItemModelTitle);
            // mboundView3 receives hasTags through CheckedBindingAdapter.bindChecked.
            CheckedBindingAdapter.bindChecked(this.mboundView3, teaserItemModelHasTags);
            TeaserItemModel.bindTypeIcon(this.mboundView4, teaserItemModelStoryType);
            // The date and the sponsored flag go to one binder together.
            TeaserItemModel.bindTimestamp(this.mboundView5, teaserItemModelPublishDate, teaserItemModelIsSponsored);
        }
    }

    /**
     * No observable fields are registered, so changes inside the model do not trigger a rebind;
     * only setTeaserItemModel does.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
