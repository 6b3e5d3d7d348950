// Stand-in for Twitter Kit (com.twitter.sdk.android:tweet-ui), not served here: the view of one tweet.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.models.Tweet;

public class TweetView extends LinearLayout {
    private final Tweet tweet;
    private boolean tweetActionsEnabled = true;

    public TweetView(Context context, Tweet tweet, int styleResId) {
        super(context, null, 0, styleResId);
        this.tweet = tweet;
    }

    public void setTweetActionsEnabled(boolean enabled) {
        this.tweetActionsEnabled = enabled;
    }
}
