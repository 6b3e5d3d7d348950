/*
 * Fills the small-teaser row from a TeaserItemModel: image prefix and suffix for the thumbnail,
 * the tag flag as the title's checked state, the title text in the subtitle view, a live badge, a
 * timestamp that also depends on the sponsored flag, and a type icon. setSmallTeaser and
 * invalidateAll set bits in dirtyFlags and request a rebind; executeBindings reads every model
 * value in one block, then pushes the values to the views through the static TeaserItemModel
 * binders, CheckedBindingAdapter and TextViewBindingAdapter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zaltevio.android.ui.view.SinclairImageView;
import com.zaltevio.android.ui.view.SinclairTextView;

import java.util.Date;

import bindings.CheckedBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import newsfeed.TeaserItemModel;

public class SmallTeaserBindingImpl extends AbstractSmallTeaserBinding  {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public SmallTeaserBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots are mapped; the super constructor receives slots 3, 6, 4, 2, 5 and 1 as
        // thumbnail, title, subtitle, badge, date text and icon, and slot 0 is kept here as the
        // root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private SmallTeaserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SinclairImageView) bindings[3]
            , (SinclairTextView) bindings[6]
            , (SinclairTextView) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (SinclairTextView) bindings[5]
            , (AppCompatImageView) bindings[1]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Each bound view's tag is cleared after mapping, and setRootTag then records this binding
        // on the root.
        thumbnail.setTag(null);
        title.setTag(null);
        subtitle.setTag(null);
        badge.setTag(null);
        dateText.setTag(null);
        iconView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 0x2, which still passes the 0x3 check, so all six
            // views are rebound.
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
        // Id 5 is the only variable this binding accepts; any other id returns false.
        case 5:
            setSmallTeaser((TeaserItemModel) variable);
            break;
        default:
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSmallTeaser(TeaserItemModel smallTeaser) {
        this.mSmallTeaser = smallTeaser;
        // OR-ing 0x1 lets repeated calls before the next pass merge into a single rebind with the
        // latest model.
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

        TeaserItemModel smallTeaser = this.mSmallTeaser;
        java.lang.String teaserImageLargeUrl = null;
        java.lang.String teaserImageSmallUrl = null;
        java.lang.String subtitleSmallTeaserTitle = null;
        java.lang.String thumbnailContentDescription = null;
        int badgeVisibilityLive = 0;
        int smallTeaserType = 0;
        Date dateTextSmallTeaserDate = null;
        boolean titleChecked = false;
        boolean dateTextSmallTeaserIsSponsored = false;
        boolean smallTeaserIsLive = false;

        // With a null model every local keeps its default: bindImage gets two nulls, checked is
        // false, the subtitle and content description are cleared, the badge is GONE,
        // bindTimestamp gets a null date and bindTypeIcon gets type 0.
        if ((dirtyFlags & 0x3L) != 0) {
            // getTitle feeds the subtitle view while getTitleText becomes the thumbnail's content
            // description, so the two can differ; hasTags drives the title view's checked state.
            if (smallTeaser != null) {
                // read smallTeaser.largeImageUrl
                teaserImageLargeUrl = smallTeaser.getImagePrefix();
                // read smallTeaser.smallImageUrl
                teaserImageSmallUrl = smallTeaser.getImageSuffix();
                // read smallTeaser.title
                subtitleSmallTeaserTitle = smallTeaser.getTitle();
                // read smallTeaser.type
                smallTeaserType = smallTeaser.getStoryType();
                // read smallTeaser.checked
                titleChecked = smallTeaser.hasTags();
                // read smallTeaser.isSponsored
                dateTextSmallTeaserIsSponsored = smallTeaser.isSponsored();
                // read smallTeaser.date
                dateTextSmallTeaserDate = smallTeaser.getPublishDate();
                // read smallTeaser.isLive
                smallTeaserIsLive = smallTeaser.isLive();
                // read smallTeaser.contentDescription
                thumbnailContentDescription = smallTeaser.getTitleText();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(smallTeaserIsLive) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read smallTeaser.isLive ? View.VISIBLE : View.GONE
                badgeVisibilityLive = smallTeaserIsLive ? 0 : 8;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.thumbnail.setContentDescription(thumbnailContentDescription);
            }
            // Both image strings are handed to bindImage separately and are not joined here.
            TeaserItemModel.bindImage(this.thumbnail, teaserImageLargeUrl, teaserImageSmallUrl);
            CheckedBindingAdapter.bindChecked(this.title, titleChecked);
            TextViewBindingAdapter.setText(this.subtitle, subtitleSmallTeaserTitle);
            this.badge.setVisibility(badgeVisibilityLive);
            // The sponsored flag travels with the publish date into bindTimestamp rather than
            // being applied to a view on its own.
            TeaserItemModel.bindTimestamp(this.dateText, dateTextSmallTeaserDate, dateTextSmallTeaserIsSponsored);
            TeaserItemModel.bindTypeIcon(this.iconView, smallTeaserType);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
