/*
 * Implements the Gemini ad item binding. The constructor maps the root frame and the two images
 * with the ids gemini_background and gemini_image into the inherited fields. A GeminiAd set
 * through setGeminiAd or setVariable is stored and flags a rebind, but the rebind only clears the
 * dirty flags, so no view is written from the ad here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.rensara.android.kgbt.R;

import ads.GeminiAd;

/**
 * Binds item_gemini_ad_view (and item_gemini_large_card_ad_view, the same views). The images are loaded by the
 * holder; the ad is only kept here.
 */
public class GeminiAdViewItemBinding extends ItemGeminiNativeAdBinding  {

    private static final IncludedLayouts includes = null;
    /**
     * Maps view ids to slots of the bindings array; slot 0 is the root, which has no entry here.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.gemini_background, 1);
        viewsWithIds.put(R.id.gemini_image, 2);
    }

    /**
     * Bit 0x1 marks a new ad and bit 0x2 a full rebind; the constructor's invalidateAll replaces
     * the all-ones start value with 0x2.
     */
    private long dirtyFlags = -1L;

    public GeminiAdViewItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private GeminiAdViewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
        );
        this.adContainer.setTag(null);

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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
        // Variable id 5 is the only one accepted; any other id returns false, so the caller knows
        // nothing was stored.
        case 5:
            setGeminiAd((GeminiAd) variable);
            break;
        default:
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGeminiAd(GeminiAd geminiAd) {
        this.mGeminiAd = geminiAd;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Takes and clears the flags under the lock, so a later setGeminiAd starts a new pending
     * rebind; no view is changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
