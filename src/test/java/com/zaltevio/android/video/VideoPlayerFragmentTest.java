/*
 * Starts the player the way the app does. One test goes from a story's video embed, the other from
 * a model built for a pre-roll. The looper is paused, so Ui.settle and idleFor push it forward
 * until views or intents appear. Backend files are missing, so each playback ends on the error
 * overlay. The first test checks the overlay's retry; the second checks which state-listener
 * events fire.
 */
package com.zaltevio.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.Backend;
import testing.Ui;

import net.telvanor.news.activity.VideoPlayerActivity;
import net.telvanor.news.story.StoryDetailsActivity;
import net.telvanor.news.story.StoryDetailsTest;
import net.telvanor.news.view.VideoEmbedView;

/**
 * The full-screen player as the app starts it, against the backend stand-in, whose video files
 * are not there: the controller shows the content's title, then its error overlay, whose retry
 * prepares the player again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoPlayerFragmentTest {

    @Rule
    public final Backend backend = new Backend();

    private static VideoPlayerFragment player(FragmentActivity activity) {
        // The player fragment is looked up by its tag.
        return (VideoPlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("video_player");
    }

    /**
     * Waits until a view with the id is attached anywhere in the window, then returns it.
     */
    private static View waitFor(FragmentActivity activity, int id) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        Ui.settle(() -> root.findViewById(id) != null);
        return root.findViewById(id);
    }

    @Test
    public void storyVideoShowsItsTitleThenTheErrorOverlayAndRetries() throws Exception {
        StoryDetailsActivity story = StoryDetailsTest.openFromSearch("Cardinals");
        View screen = story.getWindow().getDecorView();
        Ui.settle(() -> Ui.find(screen, VideoEmbedView.class) != null);
        Ui.find(screen, VideoEmbedView.class).findViewById(com.rensara.android.kgbt.R.id.video_embed_thumbnail).performClick();
        // A one-element array lets the lambda store the intent it finds.
        Intent[] started = new Intent[1];
        Ui.settle(() -> (started[0] = shadowOf(story).getNextStartedActivity()) != null);
        assertEquals(VideoPlayerActivity.class.getName(), started[0].getComponent().getClassName());

        VideoPlayerActivity activity = Ui.start(started[0]);
        // The headline shows the content title before playback starts.
        TextView headline = (TextView) waitFor(activity, R.id.video_overlay_headline);
        assertEquals("Cardinals highlights", headline.getText().toString());
        // Play starts preparing the content. The file is missing, so preparation fails.
        activity.findViewById(R.id.video_overlay_play_button).performClick();

        View retry = waitFor(activity, R.id.video_overlay_error_button);
        assertNotNull("the file is not there: the error overlay", retry);
        assertEquals(activity.getString(R.string.video_error_playback_text),
                ((TextView) activity.findViewById(R.id.video_overlay_error_text)).getText().toString());
        retry.performClick();
        // After 100 ms of clock, the old overlay must be gone; the next wait then sees it return
        // as preparation fails again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull("retry replaces the error overlay", activity.findViewById(R.id.video_overlay_error_button));
        assertNotNull("and fails again", waitFor(activity, R.id.video_overlay_error_button));
    }

    @Test
    public void preRollWithNoAdPlaysTheContent() throws Exception {
        VideoPlayerModel model = new VideoPlayerModel.Builder(backend.getBaseUrl() + "site/video/live.m3u8")
                .setAdTag(backend.getBaseUrl() + "site/vast.xml")
                .setAdUnit("/1234/video")
                .setTitle("Livestream")
                .setThumbnailUrl(backend.getBaseUrl() + "site/images/live.png")
                .build();
        VideoPlayerActivity activity = Ui.start(new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("model", model));
        List<String> events = new ArrayList<>();
        // a listener replaced on the running player hears nothing after that
        player(activity).setStateListener(new VideoStateListener() {
            @Override
            public void onContentError(String sanitizedReason) {
                events.add("replaced listener");
            }
        });
        // This replaces the first listener. Only this one may record events.
        player(activity).setStateListener(new VideoStateListener() {
            @Override
            public void onAdStarted() {
                events.add("ad");
            }

            @Override
            public void onContentError(String sanitizedReason) {
                events.add("content error");
            }
        });

        // The play button prepares the pre-roll. No ad is served, so playback moves to the
        // content.
        waitFor(activity, R.id.video_overlay_play_button).performClick();
        assertNotNull("no ad is served, the content loads and fails",
                waitFor(activity, R.id.video_overlay_error_button));
        // Exactly one event: no "ad" because none played, and nothing from the replaced listener.
        assertEquals(Arrays.asList("content error"), events);
    }
}
