package com.zaltevio.android.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gallery.R;

/**
 * Four media items with an ad page after the third: labels count content only, the ad page hides
 * the bottom panel and keeps its placeholder (no ad is served), the video page reports its video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp")
public class GalleryViewerFragmentTest {

    public static class HostActivity extends FragmentActivity {
    }

    @Test
    public void pagesLabelsAdPageAndVideo() {
        FragmentActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);

        GalleryVideo video = new GalleryVideo("Clip");
        video.setVideoUrl("http://127.0.0.1:9/clip.mp4");
        List<GalleryItem> items = new ArrayList<>(Arrays.asList(
                new GalleryExternalImage("http://127.0.0.1:9/a.jpg", "First"),
                new GalleryRenditionImage("http://127.0.0.1:9/img/", "b", "Second"),
                new GalleryGifImage("http://127.0.0.1:9/c.gif", "Third"),
                video));
        GalleryViewerModel model = new GalleryViewerModel.Builder(items)
                .setAdUnit("/1234/gallery").setPosition(1).setQualifiedPath("/news/story").build();
        GalleryViewerFragment gallery = GalleryViewerFragment.newInstance(model);
        List<GalleryItem> selected = new ArrayList<>();
        List<GalleryVideo> videos = new ArrayList<>();
        gallery.setListener(new GalleryViewerFragment.GalleryListener() {
            @Override
            public void onItemSelected(GalleryItem item) {
                selected.add(item);
            }

            @Override
            public void onVideoSelected(GalleryVideo v) {
                videos.add(v);
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), gallery).commitNow();
        idle();

        ViewPager pager = container.findViewById(R.id.view_pager);
        TextView title = container.findViewById(R.id.title_text);
        TextView page = container.findViewById(R.id.page_number_text);
        View panel = container.findViewById(R.id.bottom_panel);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Second", title.getText().toString());
        assertEquals("2 of 4", page.getText().toString());

        pager.setCurrentItem(3, false);
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("ad page keeps its placeholder",
                activity.getString(com.rensara.android.kgbt.R.string.gallery_ad_label),
                ((TextView) ((FrameLayout) currentPage(pager)).getChildAt(0)).getText().toString());

        pager.setCurrentItem(4, false);
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("4 of 4", page.getText().toString());
        assertEquals("Clip", selected.get(selected.size() - 1).getTitle());
        View still = currentPage(pager).findViewById(R.id.gallery_viewer_image);
        assertNotNull(still);
        still.performClick();
        assertEquals(1, videos.size());
        assertEquals("http://127.0.0.1:9/clip.mp4", videos.get(0).getUrl());
    }

    private static View currentPage(ViewPager pager) {
        GalleryPagerAdapter adapter = (GalleryPagerAdapter) pager.getAdapter();
        return ((androidx.fragment.app.Fragment) adapter.instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
