package net.telvanor.news;

import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsApplicationTest {

    @Test
    public void manifestStartsNewsApplicationWhichHandsOutTheAppsObjects() {
        NewsApplication app = (NewsApplication) RuntimeEnvironment.getApplication();

        assertSame(app, NewsApplication.from(app.getBaseContext()));
        assertSame(app, NewsApplication.getInjector(app));
    }
}
