/*
 * Shows the story detail footer, switching between a loading view and a message view according to
 * the state of the next-teaser view model and binding the next story and a fragment handler into a
 * data-binding layout. Static binding adapters let layout XML set both values.
 */
package net.telvanor.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.BindingAdapter;

import com.rensara.android.kgbt.R;

import app.databinding.StoryDetailFooterBinding;

import net.telvanor.news.story.StoryDetailsFragment;
import net.telvanor.news.story.StoryTeaserDecoratedFooterViewModel;

public class StoryDetailFooterView extends LinearLayout {

    /**
     * Inflated and attached by every constructor; the setters below write straight into it.
     */
    private StoryDetailFooterBinding binding;

    /**
     * This constructor inflates the binding, as do the other two.
     */
    public StoryDetailFooterView(Context context) {
        super(context);

        binding = StoryDetailFooterBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public StoryDetailFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryDetailFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        binding = StoryDetailFooterBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Each call first turns a visible loading view back into the message view; a null model shows
     * the up-to-date message.
     */
    public void setNextTeaserViewModel(StoryTeaserDecoratedFooterViewModel viewModel) {

        // Switch back from the loading view to the message view
        if(binding.loadingView.getVisibility() == View.VISIBLE) {
            binding.loadingView.setVisibility(GONE);
            binding.messageView.setVisibility(VISIBLE);
        }

        // If computed value is not null
        if (viewModel != null) {

            int footerStateType = viewModel.getState();

            // State 4 binds the story if present, 3 shows the error text and 2 the up-to-date
            // text, while any other value shows the loading view; cases 3 and 2 leave visibility
            // as the reset above set it.
            switch (footerStateType) {
                default : {
                    binding.loadingView.setVisibility(View.VISIBLE);
                    binding.messageView.setVisibility(View.GONE);
                    break;
                }
                case 4 : {

                    if (viewModel.getStory() != null) {
                        binding.setStory(viewModel.getStory());
                    }
                    break;
                }
                case 3 : {
                    binding.messageView.setText(binding.getRoot().getContext().getString(R.string.err_msg_something_went_wrong));
                    break;
                }
                case 2 : {
                    binding.messageView.setText(binding.getRoot().getContext().getString(R.string.message_up_to_date));
                }
            }
        } else {
            binding.messageView.setText(binding.getRoot().getContext().getString(R.string.message_up_to_date));
        }
    }

    public void setHandler(StoryDetailsFragment handler) {
        binding.setHandler(handler);
    }

    /**
     * Lets layout XML set the handler through the bind:handler attribute, and the
     * nextTeaserViewModel adapter below does the same for the view model.
     */
    @BindingAdapter({"bind:handler"})
    public static void bindHandler(StoryDetailFooterView footerView, StoryDetailsFragment handler) {
        footerView.setHandler(handler);
    }

    @BindingAdapter({"bind:nextTeaserViewModel"})
    public static void bindNextTeaserViewModel(StoryDetailFooterView footerView, StoryTeaserDecoratedFooterViewModel value) {
        footerView.setNextTeaserViewModel(value);
    }
}
