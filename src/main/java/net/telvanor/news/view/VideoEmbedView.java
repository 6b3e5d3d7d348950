package net.telvanor.news.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import app.property.PropertyManager;

import com.bumptech.glide.Glide;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.activity.VideoPlayerActivity;

/**
 * Story-body video embed with a thumbnail, a title and an optional caption. Tapping the thumbnail
 * opens the video player.
 */
public class VideoEmbedView extends FrameLayout{

    private ImageView thumbnailView;
    private SinclairTextView titleView;
    private SinclairTextView captionView;

    public VideoEmbedView(Context context) {
        this(context, null);
    }

    public VideoEmbedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.story_body_video_embed, this, true);
        titleView = findViewById(R.id.video_embed_title);
        thumbnailView = findViewById(R.id.video_embed_thumbnail);
        captionView = findViewById(R.id.video_embed_caption);
    }

    public void setViewModel(VideoEmbedViewModel viewModel) {


        // Both the thumbnail URL and the video URL are required to show anything.
        if(viewModel == null || TextUtils.isEmpty(viewModel.getThumbnailUrl()) || TextUtils.isEmpty(viewModel.getVideoUrl())) {
            // make view gone if we are missing required video data
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // The title is set even when empty. It also becomes the thumbnail's content description,
        // but only when present.
        titleView.setText(viewModel.getTitle());

        if(!TextUtils.isEmpty(viewModel.getTitle())) {
            thumbnailView.setContentDescription(viewModel.getTitle());
        }

        String caption = viewModel.getCaption();
        // The caption view is hidden when there is no caption, so it never keeps text from an
        // earlier model.
        if(!TextUtils.isEmpty(caption)) {
            captionView.setText(caption);
            captionView.setVisibility(View.VISIBLE);
        }
        else {
            captionView.setVisibility(View.GONE);
        }

        Glide.with(getContext())
                .load(viewModel.getThumbnailUrl())
                .centerCrop()
                .into(thumbnailView);

        // Only the thumbnail is clickable, not the whole view.
        thumbnailView.setOnClickListener(view -> onThumbnailClicked(viewModel, view));
    }

    /**
     * The player launches after the property calls back with its site slug.
     */
    private void onThumbnailClicked(VideoEmbedViewModel viewModel, View view) {
        // track analytics event
        NewsApplication.getAnalytics(getContext()).trackEvent("Launch Video Embed", "Launch Video");
        // fetch property to feed video player activity
        PropertyManager.getInstance(getContext()).subscribeSiteSlug(siteSlug -> launchVideoPlayer(viewModel, siteSlug));
    }

    /**
     * Declared to throw so the subscribeSiteSlug lambda can call it. It passes the model and analytics
     * info under the same keys TownhallEmbedView uses.
     */
    private void launchVideoPlayer(VideoEmbedViewModel viewModel, String siteSlug) throws Exception {
        // create video player activity intent
        Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
        // add video embed model to intent bundle
        intent.putExtra("model", viewModel.getModel());
        // add analytics info to intent bundle
        intent.putExtra("extra_analytics_info", viewModel.getAnalyticsInfo(siteSlug));
        // launch video player activity
        getContext().startActivity(intent);
    }
}
