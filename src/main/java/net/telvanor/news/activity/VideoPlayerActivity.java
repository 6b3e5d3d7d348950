/*
 * Hosts one tagged player fragment and, when analytics data arrived with the intent, attaches an
 * ad tracker to it. On recreation the restored fragment is reused. Only the first creation needs
 * the model extra, and it finishes the activity when the extra is missing.
 */
package net.telvanor.news.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.video.VideoPlayerFragment;
import com.zaltevio.android.video.VideoPlayerModel;

import app.property.AdTracker;

import net.telvanor.news.api.model.AnalyticsInfo;

/**
 * Full-screen player: plays the VideoPlayerModel of the "model" extra; the "extra_analytics_info"
 * extra, when given, labels the ad and content events that the tracker reports.
 */
public class VideoPlayerActivity extends FragmentActivity {

    private static final String PLAYER_TAG = "video_player";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        FragmentManager fragmentManager = getSupportFragmentManager();
        VideoPlayerFragment player = (VideoPlayerFragment) fragmentManager.findFragmentByTag(PLAYER_TAG);
        // The model is read only when no fragment exists yet; a restored player keeps the model it
        // was created with.
        if (player == null) {
            VideoPlayerModel model = getIntent().getParcelableExtra("model");
            if (model == null) {
                finish();
                return;
            }
            player = VideoPlayerFragment.newInstance(model, null);
            fragmentManager.beginTransaction()
                    .replace(R.id.video_player_container, player, PLAYER_TAG)
                    .commitNow();
        }

        // Set on every create, so a restored player gets a tracker built with the current activity
        // instance.
        AnalyticsInfo analyticsInfo = getIntent().getParcelableExtra("extra_analytics_info");
        if (analyticsInfo != null) {
            player.setAdTracker(new AdTracker(this, analyticsInfo));
        }
    }
}
