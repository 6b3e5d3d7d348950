/*
 * Rebuilds a post card each time setPost is called. It fills a details block with the author, the
 * time and sometimes the message, then adds one content block chosen by type, then sets a tap
 * handler for the post's link. Both containers are emptied first, so reusing the view replaces the
 * old post rather than stacking a second one.
 */
package net.telvanor.news.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.databinding.EmbedFacebookPhotoBinding;
import app.databinding.EmbedFacebookPostDetailsBinding;
import app.databinding.EmbedFacebookStatusBinding;
import app.databinding.EmbedFacebookVideoBinding;
import app.databinding.StoryBodyFacebookEmbedBinding;

import com.bumptech.glide.Glide;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.api.model.FacebookPost;
import net.telvanor.news.api.model.FacebookUser;

/**
 * A Facebook post of the story body: its author and text, then a photo, a video or the status by
 * the post's type. A tap opens the post.
 */
public class FacebookEmbedView extends FrameLayout {

    private final StoryBodyFacebookEmbedBinding binding;

    public FacebookEmbedView(Context context) {
        this(context, null);
    }

    public FacebookEmbedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = StoryBodyFacebookEmbedBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setPost(FacebookPost post) {
        binding.detailsContainer.removeAllViews();
        binding.contentContainer.removeAllViews();
        // A null post leaves both containers empty.
        if (post == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());

        EmbedFacebookPostDetailsBinding details = EmbedFacebookPostDetailsBinding.inflate(inflater, binding.detailsContainer, true);
        FacebookUser author = post.getFrom();
        // Without an author, the freshly inflated name and picture keep their layout defaults. The
        // picture is requested only when its URL is non-empty.
        if (author != null) {
            details.authorName.setText(author.getName());
            if (!TextUtils.isEmpty(author.getPictureUrl())) {
                Glide.with(getContext()).load(author.getPictureUrl()).into(details.authorImage);
            }
        }
        details.timeView.setText(post.getCreatedTime());

        String type = post.getType();
        // A photo post needs a full picture. One without, such as type "photo" with an empty
        // full_picture, falls to the status branch and shows its message there instead of in the
        // details block.
        if ("photo".equals(type) && !TextUtils.isEmpty(post.getFullPicture())) {
            details.messageView.setText(post.getMessage());
            EmbedFacebookPhotoBinding photo = EmbedFacebookPhotoBinding.inflate(inflater, binding.contentContainer, true);
            Glide.with(getContext()).load(post.getFullPicture()).centerCrop().into(photo.photoView);
        } else if ("video".equals(type)) {
            details.messageView.setText(post.getMessage());
            EmbedFacebookVideoBinding video = EmbedFacebookVideoBinding.inflate(inflater, binding.contentContainer, true);
            if (!TextUtils.isEmpty(post.getFullPicture())) {
                Glide.with(getContext()).load(post.getFullPicture()).centerCrop().into(video.thumbnailView);
            }
        } else {
            // Any other type, and any photo without a picture, shows the message in the status
            // block; the details block's message is not set.
            EmbedFacebookStatusBinding status = EmbedFacebookStatusBinding.inflate(inflater, binding.contentContainer, true);
            status.statusView.setText(post.getMessage());
        }

        String link = post.getPermalinkUrl();
        // An empty permalink removes any tap handler. Otherwise a tap is logged and opened in an
        // outside app, and it is ignored when no app can handle it.
        setOnClickListener(TextUtils.isEmpty(link) ? null : view -> {
            NewsApplication.getAnalytics(getContext()).trackEvent("External Web Content", "Open website", link);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            }
        });
    }
}
