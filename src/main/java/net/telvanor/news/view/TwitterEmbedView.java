/*
 * Shows a tweet inside a story body: setModel parses the tweet id, asks the Twitter SDK's
 * TweetUtils to load it, and on success replaces the placeholder with a TweetView in the
 * container.
 */
package net.telvanor.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rensara.android.kgbt.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetView;

import logging.Logger;
import com.twitter.sdk.android.core.models.Tweet;

import net.telvanor.news.api.model.TwitterEmbedModel;

public class TwitterEmbedView extends LinearLayout {

    private final String TAG = TwitterEmbedView.class.getSimpleName();

    private final FrameLayout tweetContainer;
    /**
     * Hidden only once a tweet loads; until then it stays as the layout set it.
     */
    private View placeholderView;

    public TwitterEmbedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.story_body_twitter_embed, this, true);
        placeholderView = findViewById(R.id.embed_tweet_placeholder);
        tweetContainer = findViewById(R.id.embed_tweet_content);
    }

    public TwitterEmbedView(Context context) {
        this(context, null);
    }

    public void setModel(TwitterEmbedModel model) {
        if (model == null) {
            return;
        }

        // A null or non-numeric id is logged and tweetId keeps 0, which is still passed to
        // loadTweet.
        long tweetId = 0;
        try {
            tweetId = Long.parseLong(model.getTweetId());
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Unable to parse Tweet with ID of " + model.getTweetId(), e);
        }

        TweetUtils.loadTweet(tweetId, new Callback<Tweet>() {
            @Override
            public void success(Result<Tweet> result) {
                TweetView tweetView = new TweetView(getContext(), result.data, R.style.tw__TweetLightStyle);
                // Tweet actions are turned off, and the container is cleared first so repeated
                // setModel calls show one tweet.
                tweetView.setTweetActionsEnabled(false);
                tweetContainer.removeAllViews();
                tweetContainer.addView(tweetView);
                tweetContainer.setVisibility(VISIBLE);
                placeholderView.setVisibility(GONE);
            }

            @Override
            public void failure(TwitterException error) {
                // A failure only logs; the container and placeholder are left unchanged.
                Logger.d(TAG, "Load Tweet failure", error);
            }
        });
    }
}
