/*
 * Drives the gallery viewer on a paused main looper, so the clock is advanced explicitly after
 * each swipe. The first test reaches it through a story's thumbnail row. The second starts it
 * directly with a built model, then checks page counts, labels, where the ad page falls, and the
 * intent a video page sends.
 */
package com.zaltevio.android.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltevio.android.video.VideoPlayerModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Arrays;

import gallery.R;
import testing.Backend;
import testing.Ui;

import net.telvanor.news.activity.GalleryViewerActivity;
import net.telvanor.news.activity.VideoPlayerActivity;
import net.telvanor.news.story.StoryDetailsActivity;
import net.telvanor.news.story.StoryDetailsTest;

/**
 * The gallery viewer as the app starts it: from a gallery story's thumbnail, at the tapped item,
 * with "n of m" labels that count content only and an ad page (no ad is served: its placeholder
 * stays) after the last item or every few items; a video page opens the player.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryViewerFragmentTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Smooth scroll, then advance the paused clock by 1000 ms so the scroll and page-change
     * callbacks run before the next assertion.
     */
    private static void swipeTo(ViewPager pager, int page) {
        pager.setCurrentItem(page, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static View currentPage(ViewPager pager) {
        GalleryPagerAdapter adapter = (GalleryPagerAdapter) pager.getAdapter();
        // Asks the adapter for the fragment at the current position and takes its view.
        return ((androidx.fragment.app.Fragment) adapter.instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static String adPlaceholder(ViewPager pager) {
        // Assumes the ad page's root is a FrameLayout whose first child is the placeholder label.
        // No ad is served, so the label stays.
        return ((TextView) ((FrameLayout) currentPage(pager)).getChildAt(0)).getText().toString();
    }

    @Test
    public void storyGalleryOpensAtTheTappedItemAndSwipesToTheAdPage() throws Exception {
        StoryDetailsActivity story = StoryDetailsTest.openFromSearch("Blues on the Hill");
        View screen = story.getWindow().getDecorView();
        // Waits until the story's thumbnail list is attached, has an adapter and holds both items.
        Ui.settle(() -> Ui.find(screen, RecyclerView.class) != null
                && Ui.find(screen, RecyclerView.class).getAdapter() != null
                && Ui.find(screen, RecyclerView.class).getAdapter().getItemCount() == 2);
        RecyclerView thumbnails = Ui.find(screen, RecyclerView.class);
        // Laying out the list creates its child rows so the second thumbnail can be clicked.
        Ui.layout(thumbnails, 720, 300);
        thumbnails.getChildAt(1).findViewById(com.rensara.android.kgbt.R.id.gallery_item_thumbnail).performClick();

        // Starts the viewer from the intent the story fired, so its extras are exactly the ones
        // the app sends.
        GalleryViewerActivity gallery = Ui.start(shadowOf(story).getNextStartedActivity());
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        TextView title = gallery.findViewById(R.id.title_text);
        TextView label = gallery.findViewById(R.id.page_number_text);
        // The viewer opens at the tapped thumbnail, index 1. Its label counts content from 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Dancers near the stage", title.getText().toString());
        assertEquals("2 of 2", label.getText().toString());

        swipeTo(pager, 0);
        assertEquals("The main stage at sunset", title.getText().toString());
        assertEquals("1 of 2", label.getText().toString());

        swipeTo(pager, 2);
        // Two items plus one trailing ad page.
        assertEquals(3, pager.getAdapter().getCount());
        // The ad page hides the title and number panel.
        assertEquals(View.GONE, gallery.findViewById(R.id.bottom_panel).getVisibility());
        assertEquals(gallery.getString(com.rensara.android.kgbt.R.string.gallery_ad_label), adPlaceholder(pager));
    }

    @Test
    public void adPagesComeEveryFewItemsAndAVideoPageOpensThePlayer() throws Exception {
        GalleryVideo video = new GalleryVideo("Clip");
        video.setVideoUrl(backend.getBaseUrl() + "site/video/clip.mp4");
        GalleryViewerModel model = new GalleryViewerModel.Builder(Arrays.asList(
                new GalleryExternalImage(backend.getBaseUrl() + "site/images/a.png", "First"),
                new GalleryExternalImage(backend.getBaseUrl() + "site/images/b.png", "Second"),
                new GalleryExternalImage(backend.getBaseUrl() + "site/images/c.png", "Third"),
                video)).setAdUnit("/1234/gallery").setPosition(3).build();
        GalleryViewerActivity gallery = Ui.start(new Intent(RuntimeEnvironment.getApplication(), GalleryViewerActivity.class)
                .putExtra("model", model));
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        TextView label = gallery.findViewById(R.id.page_number_text);

        // the first ad page comes after three items, so the video is page 5 of 5 and "4 of 4"
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(4, pager.getCurrentItem());
        assertEquals("4 of 4", label.getText().toString());
        swipeTo(pager, 3);
        assertEquals(gallery.getString(com.rensara.android.kgbt.R.string.gallery_ad_label), adPlaceholder(pager));

        swipeTo(pager, 4);
        // Tapping the video page's image is expected to start the player with the video's URL and
        // title.
        currentPage(pager).findViewById(R.id.gallery_viewer_image).performClick();
        Intent player = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        VideoPlayerModel played = player.getParcelableExtra("model");
        assertEquals(backend.getBaseUrl() + "site/video/clip.mp4", played.getContentUrl());
        assertEquals("Clip", played.getTitle());
    }
}
