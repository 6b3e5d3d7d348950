package net.telvanor.news.view;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import app.property.PropertyManager;

import logging.Logger;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.activity.VideoPlayerActivity;

/**
 * Shows a Townhall embed as an underlined title. Tapping anywhere on it opens the video player.
 */
public class TownhallEmbedView extends FrameLayout {

    private static final String TAG = TownhallEmbedView.class.getSimpleName();

    private SinclairTextView textView;

    public TownhallEmbedView(Context context) {
        this(context, null);
    }

    public TownhallEmbedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.story_body_townhall, this, true);
        textView = findViewById(R.id.embed_townhall_text);
    }

    public void setViewModel(TownhallEmbedViewModel viewModel) {
        // A null model leaves the text and click listener from any earlier call in place.
        if (viewModel == null) {
            Logger.debug(TAG, "Attempted to Set ViewModel of Townhall Embed with a NULL ViewModel");
            return;
        }

        SpannableString content = new SpannableString(viewModel.getTitle());
        // The underline covers the whole title.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);

        // Replaces any listener from an earlier call, so a tap launches the latest view model.
        setOnClickListener(view -> onEmbedClicked(viewModel, view));
    }

    /**
     * The player starts only once the property calls back with its site slug.
     */
    private void onEmbedClicked(TownhallEmbedViewModel viewModel, View view) {
        // track analytics event
        NewsApplication.getAnalytics(getContext()).trackEvent("External Web Content", "Open website", "Livestream Embed");
        // fetch property to feed video player activity
        PropertyManager.getInstance(getContext()).subscribeSiteSlug(siteSlug -> launchVideoPlayer(viewModel, siteSlug));
    }

    /**
     * Declared to throw so the subscribeSiteSlug lambda can call it. The callback must therefore allow
     * checked exceptions. It uses the same extra keys as VideoEmbedView.
     */
    private void launchVideoPlayer(TownhallEmbedViewModel viewModel, String siteSlug) throws Exception {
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
