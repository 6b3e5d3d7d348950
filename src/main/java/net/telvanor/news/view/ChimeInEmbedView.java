/*
 * Shows a poll embed's title, fetched through a sync task. When a URL is given, a tap on the whole
 * view opens it in an outside app. The constructor inflates the layout and asks the application to
 * inject this view; bind is then called for the embed it shows.
 */
package net.telvanor.news.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.databinding.StoryBodyChimeinBinding;

import logging.Logger;
import mainthread.MainThreadScheduler;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.sync.ChimeInFeedSyncTask;
import net.telvanor.news.sync.SyncTaskManager;

/**
 * A Chime In (reader poll) embed of the story body; a tap opens the poll's page.
 */
public class ChimeInEmbedView extends FrameLayout {

    private static final String TAG = ChimeInEmbedView.class.getSimpleName();
    // The sync task keeps only the first feed of the answer
    private static final int PAGE_SIZE = 1;

    /**
     * Dereferenced when bind's observable is subscribed, so it must be set before bind runs.
     */
    public SyncTaskManager syncTaskManager;
    private final StoryBodyChimeinBinding binding;

    public ChimeInEmbedView(Context context) {
        this(context, null);
    }

    public ChimeInEmbedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = StoryBodyChimeinBinding.inflate(LayoutInflater.from(context), this, true);
        NewsApplication.from(context).inject(this);
    }

    public void bind(String feedUuid, String url) {
        ChimeInFeedSyncTask task = new ChimeInFeedSyncTask(feedUuid, PAGE_SIZE);
        // The task runs only when this chain subscribes, and take(1) ends it after the first feed.
        // The title is set on the main thread; on error it keeps its old text.
        task.getObservable()
                .doOnSubscribe(disposable -> syncTaskManager.run(task))
                .take(1)
                .observeOn(MainThreadScheduler.get())
                .subscribe(feed -> binding.titleView.setText(feed.getTitle()),
                        error -> Logger.error(TAG, "Failed retrieving the Chime In feed " + feedUuid, error));
        if (TextUtils.isEmpty(url)) {
            // Clears a listener left from an earlier bind, so a view reused without a URL does
            // nothing on tap.
            setOnClickListener(null);
            return;
        }
        setOnClickListener(view -> {
            NewsApplication.getAnalytics(getContext()).trackEvent("External Web Content", "Open website", url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // When no app can handle the URL, the tap is ignored instead of throwing.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            }
        });
    }
}
