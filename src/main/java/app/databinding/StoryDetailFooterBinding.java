/*
 * Binds the footer under a story: a next-story row with its title, a loading indicator and a
 * message view. setStory (id 8) and setHandler (id 4) store the variables and mark bits 0x1 and
 * 0x2, and invalidateAll marks 0x4. When the story bit or the full-rebind bit is set,
 * executeBindings writes the story's title and shows either the next-story row or the message,
 * depending on whether the story is valid. It attaches the click listener only on a full rebind. A
 * tap reaches onPositionClicked, which reads the current story and handler at that moment and asks
 * the handler to open the next story.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import app.listeners.ClickListener;

import net.telvanor.news.story.StoryDetailsFragment;
import net.telvanor.news.story.StoryTeaserViewModel;

/**
 * Binding for story_detail_footer: loading, a message, or the next story, which opens on a tap.
 * Variables: 8 story, 4 handler.
 */
public class StoryDetailFooterBinding extends ViewDataBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.story_footer_loading, 3);
        // The loading and message views are found by id and go in slots 3 and 4; the root, the
        // next-story row and its title fill slots 0 to 2.
        sViewsWithIds.put(R.id.story_footer_message, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout nextStoryView;
    @NonNull
    private final SinclairTextView nextStoryTitle;
    @NonNull
    public final ProgressBar loadingView;
    @NonNull
    public final SinclairTextView messageView;
    // variables
    @Nullable
    private StoryTeaserViewModel mStory;
    /**
     * Read only when a tap happens, so changing the handler needs no view update.
     */
    @Nullable
    private StoryDetailsFragment mHandler;
    // listeners
    @NonNull
    private final View.OnClickListener nextStoryClickListener;

    public StoryDetailFooterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the three bound views and the two mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StoryDetailFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextStoryView = (LinearLayout) bindings[1];
        this.nextStoryView.setTag(null);
        this.nextStoryTitle = (SinclairTextView) bindings[2];
        this.nextStoryTitle.setTag(null);
        this.loadingView = (ProgressBar) bindings[3];
        this.messageView = (SinclairTextView) bindings[4];
        setRootTag(root);
        // listeners
        nextStoryClickListener = new ClickListener(this, 1);
        // The listener is created before invalidateAll, so the first bind, which carries the
        // full-rebind bit, can attach it.
        invalidateAll();
    }

    @NonNull
    public static StoryDetailFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<StoryDetailFooterBinding>inflateInternal(inflater, R.layout.story_detail_footer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit alone covers both the title and visibility update and the
                // click listener.
                mDirtyFlags = 0x4L;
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
        // Id 8 is the story and id 4 the handler, and other ids return false; a value of the wrong
        // type fails the cast.
        if (8 == variableId) {
            setStory((StoryTeaserViewModel) variable);
        }
        else if (4 == variableId) {
            setHandler((StoryDetailsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStory(@Nullable StoryTeaserViewModel Story) {
        this.mStory = Story;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setHandler(@Nullable StoryDetailsFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Example: on a clean binding setHandler leaves the flags at 0x2; 0x2 & 0x5 and 0x2 &
            // 0x4 are both zero, so the bind changes no view, yet a later tap still uses the new
            // handler because it reads mHandler at that time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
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
        StoryTeaserViewModel story = mStory;
        String storyTitle = null;
        // With a null story the title stays null and validity stays false, so the row is hidden
        // and the message is shown.
        boolean storyIsValid = false;

        // 0x5 is story (0x1) or full rebind (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
                if (story != null) {
                    storyTitle = story.getTitle();
                    storyIsValid = story.isValid();
                }
            // A next story replaces the message.
            this.nextStoryView.setVisibility(storyIsValid ? View.VISIBLE : View.GONE);
            this.messageView.setVisibility(storyIsValid ? View.GONE : View.VISIBLE);
            this.nextStoryTitle.setText(storyTitle);
        }
        // The listener never changes, so it is attached only on a full rebind; a story-only update
        // with flags at 0x1 skips this step.
        if ((dirtyFlags & 0x4L) != 0) {
            this.nextStoryView.setOnClickListener(nextStoryClickListener);
        }
    }
    // callback impls
    @Override
    public final void onPositionClicked(int sourceId , View callbackArg_0) {
        // Both values are read at the time of the tap, so the story and handler set last are used
        // even if no bind has run since they were set.
        StoryTeaserViewModel story = mStory;
        StoryDetailsFragment handler = mHandler;
        // Without a handler the tap does nothing; a null story is passed on unchanged, and
        // sourceId is not checked because this binding has only one listener.
        if (handler != null) {
            handler.openNextStory(story);
        }
    }
    // dirty flag: 0x1 story, 0x2 handler, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
