/*
 * Binds a livestream embed: a title, an optional status line, an optional centre-cropped image,
 * and a tap. The tap logs an event and launches VideoPlayerActivity with the player model and
 * analytics info from the view model.
 */
package net.telvanor.news.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.databinding.StoryBodyLivestreamEmbedBinding;

import com.bumptech.glide.Glide;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.activity.VideoPlayerActivity;

/**
 * A livestream of the story body; a tap opens it in the player.
 */
public class LivestreamEmbedView extends FrameLayout {

    private final StoryBodyLivestreamEmbedBinding binding;

    public LivestreamEmbedView(Context context) {
        this(context, null);
    }

    public LivestreamEmbedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = StoryBodyLivestreamEmbedBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setViewModel(LivestreamEmbedViewModel viewModel) {
        binding.titleView.setText(viewModel.getTitle());
        String status = viewModel.getStatusText();
        binding.statusView.setText(status);
        // A null status, as when there is no status model, hides the status line.
        binding.statusView.setVisibility(TextUtils.isEmpty(status) ? GONE : VISIBLE);
        // With no image URL, no load starts and the image view is left as it was.
        if (!TextUtils.isEmpty(viewModel.getImageUrl())) {
            Glide.with(getContext()).load(viewModel.getImageUrl()).centerCrop().into(binding.imageView);
        }
        setOnClickListener(view -> {
            NewsApplication.getAnalytics(getContext()).trackEvent("Livestream Embed", "Launch Video");
            Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
            // Both extras are built at tap time, so each launch gets fresh objects.
            intent.putExtra("model", viewModel.getModel());
            intent.putExtra("extra_analytics_info", viewModel.getAnalyticsInfo());
            getContext().startActivity(intent);
        });
    }
}
