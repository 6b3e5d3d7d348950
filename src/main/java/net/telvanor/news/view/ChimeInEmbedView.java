package net.telvanor.news.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.databinding.StoryBodyChimeinBinding;

import net.telvanor.news.NewsApplication;

/**
 * A Chime In (reader poll) embed of the story body; a tap opens the poll's page.
 */
public class ChimeInEmbedView extends FrameLayout {

    private final StoryBodyChimeinBinding binding;

    public ChimeInEmbedView(Context context) {
        this(context, null);
    }

    public ChimeInEmbedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = StoryBodyChimeinBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bind(String feedUuid, String url) {
        if (TextUtils.isEmpty(url)) {
            setOnClickListener(null);
            return;
        }
        setOnClickListener(view -> {
            NewsApplication.getAnalytics(getContext()).trackEvent("External Web Content", "Open website", url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            }
        });
    }
}
