/*
 * Runs the story-body parser, the link and ad-unit helpers and StatusReport under Robolectric,
 * since Uri and spanned text need Android classes.
 */
package app.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.telvanor.news.api.model.ChimeInEmbedModel;
import net.telvanor.news.api.model.StoryEmbedModel;
import net.telvanor.news.api.model.VideoEmbedModel;
import app.util.StatusLiveDataKt;
import paging.StatusReport;

/**
 * The data helpers: story body parsing, links and ad units, paging status.
 */
@RunWith(RobolectricTestRunner.class)
public class Data2HelpersTest {

    @Test
    public void storyBodySplitsIntoParagraphsAndEmbeds() {
        // Five top-level pieces, yet the split is expected to give four. Index 2 is "Second", so
        // the whitespace-only paragraph must be dropped.
        String body = "<p>First <a href=\"https://x.example/a\">link</a></p>"
                + "<sd-embed type=\"video\" video-url=\"https://v.example/1.m3u8\" title=\"Clip &amp; more\"></sd-embed>"
                + "<p>Second</p><p> </p>"
                + "<sd-embed type=\"code\"><script src=\"https://w.example/chimein/feed-42\"></script></sd-embed>";
        String[] paragraphs = UrlUtils.splitParagraphs(body);
        assertEquals(4, paragraphs.length);
        // Converting to spanned text keeps the anchor's text and drops its markup.
        assertEquals("First link", UrlUtils.toSpanned(paragraphs[0]).toString());

        StoryEmbedModel video = UrlUtils.parseEmbed(paragraphs[1]);
        assertEquals("video", video.getType());
        VideoEmbedModel videoModel = UrlUtils.parseVideoEmbed(paragraphs[1]);
        assertEquals("https://v.example/1.m3u8", videoModel.getVideoUrl());
        // The &amp; entity in the title attribute is expected to come back decoded.
        assertEquals("Clip & more", videoModel.getTitle());

        StoryEmbedModel code = UrlUtils.parseEmbed(paragraphs[3]);
        // The code embed's data is its inner script. The feed id is expected to be the last path
        // segment of the script src.
        ChimeInEmbedModel chimeIn = (ChimeInEmbedModel) UrlUtils.parseCodeEmbed(code.getData());
        assertEquals("feed-42", chimeIn.getFeedUuid());

        // The watch URL's v parameter and the short link's path must yield the same id.
        assertEquals("dQw4w9WgXcQ", UrlUtils.parseYouTubeId("https://www.youtube.com/watch?v=dQw4w9WgXcQ"));
        assertEquals("dQw4w9WgXcQ", UrlUtils.parseYouTubeId("https://youtu.be/dQw4w9WgXcQ"));
    }

    @Test
    public void linksAndAdUnits() {
        // Scheme and host are replaced by the in-app prefix; the path and query survive unchanged.
        assertEquals("kgbt://app/news/local?x=1", UrlUtils.toInAppLink("https://news.example/news/local?x=1"));
        // Only the first two path segments form the section, so the story slug is dropped.
        assertEquals("/news/local", UrlUtils.getSectionPath(Uri.parse("https://news.example/news/local/some-story")));
        assertEquals("news-local", UrlUtils.toCategoryId("/news/local/"));
        // formatAdUnit adds the prefix when it is missing and strips a trailing slash. Given an
        // already-prefixed unit, it leaves the prefix alone.
        assertEquals("/kgbt/news/local", AdUtils.formatAdUnit("news/local"));
        assertEquals("/kgbt/news/local", AdUtils.formatAdUnit("/kgbt/news/local/"));
        assertEquals("news/local", AdUtils.getAdUnitSuffix("/kgbt/news/local"));
        assertEquals("weather-cast", AdUtils.getCategoryTag("Weather Cast"));
    }

    @Test
    public void statusReportRunsOneRequestPerTypeAndRetriesFailures() {
        // Runnable::run runs each callback on the calling thread, so listener states are recorded
        // in call order.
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
        // A second run of the same type while the first is still pending returns false and does
        // not call the runner.
        assertFalse(report.run(StatusReport.Type.AFTER, runner));
        pending.get(0).fail(new Throwable("boom"));
        report.reset();
        // reset reruns the failed request, so the runner has been called twice. Trace: run gives
        // "running", fail gives "error", the reset rerun gives "running", complete gives "ok".
        assertEquals(2, runs.get());
        pending.get(1).complete();
        assertEquals(Arrays.asList("running", "error", "running", "ok"), states);
    }

    @Test
    public void aFailureWithoutAMessageReportsAnEmptyError() {
        StatusReport report = new StatusReport(Runnable::run);
        List<String> errors = new ArrayList<>();
        report.addListener(r -> {
            if (r.hasErrors()) {
                errors.add(StatusLiveDataKt.joinErrors(r));
            }
        });
        // A Throwable with no message is expected to produce an empty joined error rather than
        // nothing.
        report.run(StatusReport.Type.INITIAL, completion -> completion.fail(new Throwable()));
        assertEquals(Arrays.asList(""), errors);
    }
}
