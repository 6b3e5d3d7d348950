package app.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.auth.RemoteConfigRepository;
import app.auth.SubscriptionsConfig;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import net.telvanor.news.api.model.ChimeInEmbedModel;
import net.telvanor.news.api.model.StoryEmbedModel;
import net.telvanor.news.api.model.VideoEmbedModel;
import net.telvanor.news.authentication.AuthenticationModel;
import net.telvanor.news.newsbrief.NewsBriefModel;
import net.telvanor.news.subscriptions.PaywallModel;
import net.telvanor.news.sync.SyncTask;
import net.telvanor.news.sync.SyncTaskManager;
import paging.StatusReport;
import retrofit2.Retrofit;

/**
 * The data helpers: story body parsing, ad units, remote config models, paging status and sync
 * tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class Data2HelpersTest {

    @Test
    public void storyBodySplitsIntoParagraphsAndEmbeds() {
        String body = "<p>First <a href=\"https://x.example/a\">link</a></p>"
                + "<sd-embed type=\"video\" video-url=\"https://v.example/1.m3u8\" title=\"Clip &amp; more\"></sd-embed>"
                + "<p>Second</p><p> </p>"
                + "<sd-embed type=\"code\"><script src=\"https://w.example/chimein/feed-42\"></script></sd-embed>";
        String[] paragraphs = UrlUtils.splitParagraphs(body);
        assertEquals(4, paragraphs.length);
        assertEquals("First link", UrlUtils.toSpanned(paragraphs[0]).toString());

        StoryEmbedModel video = UrlUtils.parseEmbed(paragraphs[1]);
        assertEquals("video", video.getType());
        VideoEmbedModel videoModel = UrlUtils.parseVideoEmbed(paragraphs[1]);
        assertEquals("https://v.example/1.m3u8", videoModel.getVideoUrl());
        assertEquals("Clip & more", videoModel.getTitle());

        StoryEmbedModel code = UrlUtils.parseEmbed(paragraphs[3]);
        ChimeInEmbedModel chimeIn = (ChimeInEmbedModel) UrlUtils.parseCodeEmbed(code.getData());
        assertEquals("feed-42", chimeIn.getFeedUuid());

        assertEquals("dQw4w9WgXcQ", UrlUtils.parseYouTubeId("https://www.youtube.com/watch?v=dQw4w9WgXcQ"));
        assertEquals("dQw4w9WgXcQ", UrlUtils.parseYouTubeId("https://youtu.be/dQw4w9WgXcQ"));
    }

    @Test
    public void linksAndAdUnits() {
        assertEquals("kgbt://app/news/local?x=1", UrlUtils.toInAppLink("https://news.example/news/local?x=1"));
        assertEquals("/news/local", UrlUtils.getSectionPath(Uri.parse("https://news.example/news/local/some-story")));
        assertEquals("news-local", UrlUtils.toCategoryId("/news/local/"));
        assertEquals("/kgbt/news/local", AdUtils.formatAdUnit("news/local"));
        assertEquals("/kgbt/news/local", AdUtils.formatAdUnit("/kgbt/news/local/"));
        assertEquals("news/local", AdUtils.getAdUnitSuffix("/kgbt/news/local"));
        assertEquals("weather-cast", AdUtils.getCategoryTag("Weather Cast"));
    }

    @Test
    public void remoteConfigDefaultsParseIntoModels() {
        RemoteConfigRepository config = new RemoteConfigRepository();
        assertTrue(config.isEnabled());
        assertFalse(config.isDeprecated());
        NewsBriefModel newsBrief = config.get("news_brief_model", NewsBriefModel.class);
        assertEquals(3, newsBrief.getSignUpLaunchThreshold());
        assertNotNull(newsBrief.getSettings().getSummary());
        AuthenticationModel auth = config.getModel("authentication_model", AuthenticationModel.class);
        assertNotNull(auth.getSettings().getSignedOutSummary());
        PaywallModel paywall = config.getRemoteConfigModel("paywall_mvp_model", PaywallModel.class);
        assertEquals("/subscribe", paywall.getSubscribePath());
        assertNull(config.get("no_such_key", PaywallModel.class));

        SearchComponent premium = new SearchComponent(new SubscriptionsConfig(config));
        assertTrue(premium.isEntitled(Arrays.asList("news", "premium")));
        assertFalse(premium.isEntitled(Arrays.asList("news")));
        assertFalse(premium.isEntitled(null));
    }

    @Test
    public void statusReportRunsOneRequestPerTypeAndRetriesFailures() {
        StatusReport report = new StatusReport(Runnable::run);
        List<String> states = new ArrayList<>();
        report.addListener(r -> states.add(r.isSuccessful() ? "ok" : r.hasErrors() ? "error" : "running"));
        AtomicInteger runs = new AtomicInteger();
        List<StatusReport.Runner.Completion> pending = new ArrayList<>();
        StatusReport.Runner runner = completion -> {
            runs.incrementAndGet();
            pending.add(completion);
        };
        assertTrue(report.run(StatusReport.Type.AFTER, runner));
        assertFalse(report.run(StatusReport.Type.AFTER, runner));
        pending.get(0).fail(new Throwable("boom"));
        report.reset();
        assertEquals(2, runs.get());
        pending.get(1).complete();
        assertEquals(Arrays.asList("running", "error", "running", "ok"), states);
    }

    private static class CountingTask extends SyncTask<String> {
        CountingTask() {
            super("CountingTask", 0);
        }

        @Override
        protected Observable<String> fetch(Retrofit retrofit) {
            return Observable.just("a", "b");
        }
    }

    @Test
    public void syncTaskManagerRunsTasksAndKeepsTheirLatestValue() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").build();
        SyncTaskManager manager = new SyncTaskManager(retrofit, Schedulers.trampoline());
        CountingTask task = new CountingTask();
        assertFalse(task.isInFlight());
        manager.run(task);
        assertTrue(task.isInFlight());
        assertEquals("b", task.getValue());
        assertEquals("b", task.getObservable().blockingFirst());
        assertEquals(task, manager.getTask("CountingTask"));
    }
}
