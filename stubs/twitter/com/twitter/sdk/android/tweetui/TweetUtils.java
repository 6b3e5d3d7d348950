// Stand-in for Twitter Kit (com.twitter.sdk.android:tweet-ui), not served here. There is no Twitter
// service to load from, so every load fails and the caller keeps its placeholder.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

public final class TweetUtils {

    private TweetUtils() {
    }

    public static void loadTweet(long tweetId, Callback<Tweet> callback) {
        callback.failure(new TwitterException("Twitter Kit is not available: tweet " + tweetId + " not loaded"));
    }
}
