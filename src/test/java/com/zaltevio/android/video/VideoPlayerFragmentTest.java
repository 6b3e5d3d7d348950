package com.zaltevio.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays a video whose server does not answer: the player shows the loading placeholder, then the
 * error overlay; its retry button prepares the player again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerFragmentTest {

    public static class HostActivity extends FragmentActivity {
    }

    @Test
    public void unreachableVideoEndsInTheErrorOverlayAndRetries() throws Exception {
        VideoUtil.setUserAgentName("KGBT");
        FragmentActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);

        VideoPlayerModel model = new VideoPlayerModel.Builder("http://127.0.0.1:9/clip.mp4")
                .setTitle("Weathercast")
                .setAutoPlay(true)
                .build();
        VideoPlayerFragment player = VideoPlayerFragment.newInstance(model, null);
        List<String> events = new ArrayList<>();
        player.addStateListener(new VideoStateListener() {
            @Override
            public void onContentError(String sanitizedReason) {
                events.add("error");
            }

            @Override
            public void onVideoOverlayShown() {
                events.add("overlay");
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), player).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertNotNull("autoplay starts behind the loading placeholder",
                container.findViewById(R.id.video_overlay_progress));

        View retry = waitFor(container, R.id.video_overlay_error_button);
        assertNotNull("the error overlay shows", retry);
        TextView errorText = container.findViewById(R.id.video_overlay_error_text);
        assertEquals(activity.getString(R.string.video_error_playback_text), errorText.getText().toString());
        assertEquals(activity.getString(R.string.video_error_button_text), ((TextView) retry).getText().toString());
        assertTrue(events.contains("error"));

        retry.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("retry replaces the error overlay", null, container.findViewById(R.id.video_overlay_error_button));
        assertNotNull("and fails again", waitFor(container, R.id.video_overlay_error_button));

        player.release();
    }

    @Test
    public void preRollWithNoAdPlaysTheContent() throws Exception {
        VideoUtil.setUserAgentName("KGBT");
        FragmentActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);

        VideoPlayerModel model = new VideoPlayerModel.Builder("http://127.0.0.1:9/clip.m3u8")
                .setAdTag("http://127.0.0.1:9/vast.xml")
                .setAdUnit("/1234/video")
                .setTitle("Livestream")
                .setThumbnailUrl("http://127.0.0.1:9/still.jpg")
                .build();
        VideoPlayerFragment player = VideoPlayerFragment.newInstance(model, null);
        List<String> events = new ArrayList<>();
        player.setStateListener(new VideoStateListener() {
            @Override
            public void onAdStarted() {
                events.add("ad");
            }

            @Override
            public void onContentError(String sanitizedReason) {
                events.add("content error");
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), player).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        View play = container.findViewById(R.id.video_overlay_play_button);
        assertNotNull("no autoplay: the placeholder waits for a tap", play);
        TextView headline = container.findViewById(R.id.video_overlay_headline);
        assertEquals("Livestream", headline.getText().toString());
        play.performClick();
        assertNotNull("no ad is served, the content loads and fails",
                waitFor(container, R.id.video_overlay_error_button));
        assertEquals(Arrays.asList("content error"), events);
    }

    @Test
    public void outstreamAdWithNoAdStaysCollapsed() throws Exception {
        VideoUtil.setUserAgentName("KGBT");
        FragmentActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        com.zaltevio.android.ads.outstream.view.OutstreamAdView ad =
                new com.zaltevio.android.ads.outstream.view.OutstreamAdView(activity);
        List<String> calls = new ArrayList<>();
        ad.setOutstreamStateListener(new com.zaltevio.android.ads.outstream.view.OutstreamAdView.OutstreamStateListener() {
            @Override
            public void onExpand() {
                calls.add("expand");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }

            @Override
            public void onResize() {
                calls.add("resize");
            }
        });
        ad.setAdTagUrl("http://127.0.0.1:9/vast.xml");
        activity.setContentView(ad);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("OutstreamAdView"));
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(Arrays.asList("expand"), calls);
    }

    private static View waitFor(View root, int id) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View view = root.findViewById(id);
            if (view != null) {
                return view;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
