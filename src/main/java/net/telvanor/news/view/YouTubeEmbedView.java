/*
 * A fixed-label text view that hands a video to another app through a vnd.youtube URI; setModel
 * shows or hides it and sets the tap.
 */
package net.telvanor.news.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import net.telvanor.news.api.model.YouTubeEmbedModel;

/**
 * A YouTube video of the story body; a tap hands the video id to the YouTube app.
 */
public class YouTubeEmbedView extends SinclairTextView {

    public YouTubeEmbedView(Context context) {
        this(context, null);
    }

    public YouTubeEmbedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.story_body_youtube_title);
        // Keeps only the bottom padding; the other three sides are set to zero, replacing any
        // padding from XML attributes.
        setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.story_padding));
    }

    public void setModel(YouTubeEmbedModel model) {
        // A null model or an empty video id hides the view.
        if (model == null || TextUtils.isEmpty(model.getVideoId())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setOnClickListener(view -> {
            // For video id abc the URI is vnd.youtube:abc; if no installed app handles it, the tap
            // does nothing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + model.getVideoId()));
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            }
        });
    }
}
