// Stand-in for Twitter Kit (com.twitter.sdk.android:tweet-ui), not served here: the view of one tweet.
// TweetUtils' stand-in never delivers a tweet, so nothing builds one here.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.models.Tweet;

public class TweetView extends LinearLayout {

    public TweetView(Context context, Tweet tweet, int styleResId) {
        super(context, null, 0, styleResId);
    }

    public void setTweetActionsEnabled(boolean enabled) {
        setClickable(enabled);
    }
}
