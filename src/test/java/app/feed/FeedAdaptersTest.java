package app.feed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensara.android.kgbt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.auth.RemoteConfigRepository;
import app.auth.SubscriptionsConfig;
import app.property.SearchComponent;
import newsfeed.TeaserItemFieldInjector;
import newsfeed.TeaserItemModel;
import testing.Ui;
import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.FacadeTeaserList;
import net.telvanor.news.api.model.FacadeTeaserListAdInfo;
import net.telvanor.news.api.model.FacadeTeaserListItemType;
import net.telvanor.news.api.model.Teaser;
import net.telvanor.news.explore.FacadeTeaserAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = FeedAdaptersTest.FeedApp.class, qualifiers = "w360dp-h2000dp")
public class FeedAdaptersTest {

    /** The application with only what the teaser rows ask for. */
    public static class FeedApp extends net.telvanor.news.NewsApplication {
        @Override public void onCreate() {
            com.zaltevio.android.video.VideoUtil.setUserAgentName("FeedAdaptersTest");
        }

        @Override public void inject(Object target) {
            if (target instanceof TeaserItemModel) {
                TeaserItemFieldInjector.injectTeaserService((TeaserItemModel) target,
                        new SearchComponent(new SubscriptionsConfig(new RemoteConfigRepository())));
            }
        }
    }

    static void set(Object o, String f, Object v) throws Exception {
        java.lang.reflect.Field field = o.getClass().getDeclaredField(f);
        field.setAccessible(true);
        field.set(o, v);
    }

    static FacadeTeaser teaser(String title, int type) {
        try {
            Teaser t = new Teaser();
            set(t, "title", title); set(t, "storyUuid", "uuid-" + title); set(t, "url", "https://site/" + title);
            set(t, "storyType", type); set(t, "publishDate", System.currentTimeMillis() - 3600000L);
            return new FacadeTeaser(t);
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    static FacadeTeaserList list(String name, int n) {
        FacadeTeaserList l = new FacadeTeaserList(name);
        for (int i = 0; i < n; i++) l.addTeaser(teaser(name + i, i % 3));
        return l;
    }

    static int countImages(View v) {
        int n = v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += countImages(((ViewGroup) v).getChildAt(i));
        return n;
    }

    RecyclerView show(AppCompatActivity a, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(adapter);
        a.setContentView(rv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Ui.layout(rv, 1080, 20000);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    @Test
    public void newsfeedRowsAndRemoval() {
        AppCompatActivity a = Robolectric.setupActivity(AppCompatActivity.class);
        List<FacadeTeaserList> lists = new ArrayList<>();
        lists.add(list("a", 10)); lists.add(list("b", 3));
        List<Integer> clicks = new ArrayList<>();
        List<FacadeTeaser> closed = new ArrayList<>();
        TeaserListAdapter adapter = new TeaserListAdapter(lists, new FacadeTeaserListAdInfo("/dfp", "gem"),
                clicks::add, null, 4, "https://site/", t -> closed.add(t));
        assertEquals(18, adapter.getItemCount());
        int[] expected = {1,1,1,1,3,1,1,1,1,4,1,1,3,2,1,1,1,5};
        for (int i = 0; i < expected.length; i++) assertEquals("row " + i, expected[i], adapter.getItemViewType(i));
        RecyclerView rv = show(a, adapter);
        List<String> shown = Ui.texts(rv);
        assertTrue(shown.contains("a0"));
        RecyclerView.ViewHolder header = adapter.createViewHolder(rv, adapter.getItemViewType(13));
        adapter.bindViewHolder(header, 13);
        androidx.databinding.DataBindingUtil.getBinding(header.itemView).executePendingBindings();
        shadowOf(Looper.getMainLooper()).idle();
        header.itemView.measure(0, 0);
        List<String> headerTexts = Ui.texts(header.itemView);
        assertTrue(headerTexts.toString(), headerTexts.contains("b"));
        // ad rows ask the ads stand-in, which answers "no ad": they stay empty
        for (int p : new int[]{4, 9}) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(p));
            adapter.bindViewHolder(h, p);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, countImages(h.itemView));
        }
        rv.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(Integer.valueOf(5), clicks.get(0));
        assertEquals("a4", adapter.getTeaser(5).getTitle());

        // a livestream teaser on top, then closed
        FacadeTeaser live = new FacadeTeaser();
        live.setIsLivestreamTeaser(true);
        live.setVideoUrl("http://localhost:8765/live/stream.m3u8");
        lists.get(0).addTeaser(0, live);
        adapter.setTeaserLists(lists);
        assertEquals(6, adapter.getItemViewType(0));
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder liveRow = rv.findViewHolderForAdapterPosition(0);
        assertEquals(6, liveRow.getItemViewType());
        assertNotNull(a.getSupportFragmentManager().findFragmentById(R.id.large_teaser_livestream_player_fragment));
        liveRow.itemView.findViewById(R.id.livestream_close_button).performClick();
        assertEquals(19, adapter.getItemCount());
        assertEquals(1, closed.size());
        lists.get(0).removeTeaser(0);
        adapter.updateTeaserLists(lists, live);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(18, adapter.getItemCount());
        // a teaser removed from a fresh copy of the lists is notified at its row
        List<FacadeTeaserList> copy = new ArrayList<>();
        FacadeTeaserList first = new FacadeTeaserList("a");
        for (FacadeTeaser t : lists.get(0).getTeasers()) first.addTeaser(t);
        FacadeTeaser removed = first.getTeaser(5);
        first.removeTeaser(5);
        copy.add(first); copy.add(lists.get(1));
        List<Integer> removedAt = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
                removedAt.add(positionStart);
            }
        });
        adapter.updateTeaserLists(copy, removed);
        assertEquals(17, adapter.getItemCount());
        // a5 sat at row 6: rows 0-3 a0-a3, row 4 the DFP ad, row 5 a4
        assertEquals(Integer.valueOf(6), removedAt.get(0));
        rv.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exploreSectionRows() {
        AppCompatActivity a = Robolectric.setupActivity(AppCompatActivity.class);
        List<FacadeTeaserList> lists = new ArrayList<>();
        lists.add(list("s", 5));
        List<FacadeTeaser> more = new ArrayList<>();
        for (int i = 0; i < 6; i++) more.add(teaser("m" + i, 1));
        List<Integer> clicks = new ArrayList<>();
        FacadeTeaserAdapter adapter = new FacadeTeaserAdapter(lists, more, R.layout.item_footer_explore_teasers,
                "/dfp", "gem", "cat", null, 4, clicks::add);
        // 11 teasers, an ad after every 4 (DFP, then Gemini), then the footer
        assertEquals(14, adapter.getItemCount());
        assertEquals(R.layout.item_large_teaser, adapter.getItemViewType(0));
        assertEquals(R.layout.item_small_teaser, adapter.getItemViewType(1));
        assertEquals(R.layout.item_dfp_ad_view, adapter.getItemViewType(4));
        assertEquals(R.layout.item_gemini_ad_view, adapter.getItemViewType(9));
        assertEquals(R.id.viewtype_footer, adapter.getItemViewType(13));
        adapter.setShowFooter(true);
        RecyclerView rv = show(a, adapter);
        List<String> shown = Ui.texts(rv);
        assertTrue(shown.contains("s0"));
        assertTrue(shown.contains("m5"));
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Integer.valueOf(2), clicks.get(0));
        List<FacadeTeaser> page = new ArrayList<>();
        for (int i = 0; i < 3; i++) page.add(teaser("p" + i, 0));
        adapter.appendTeasers(page);
        assertEquals(17, adapter.getItemCount());
    }
}
