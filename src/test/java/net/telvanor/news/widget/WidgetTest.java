/*
 * A single Robolectric test that creates the home-screen widget through the AppWidgetManager
 * shadow and then acts as the launcher. It asks WidgetService for a RemoteViewsFactory, applies
 * the factory's first row inside the widget's ListView, taps that row, and follows the resulting
 * intent from SplashActivity to StoryDetailsActivity. The Backend rule serves both the teaser
 * title read from the row and the story text read at the end.
 */
package net.telvanor.news.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.rensara.android.kgbt.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import net.telvanor.news.splash.SplashActivity;
import net.telvanor.news.story.StoryDetailsActivity;
import testing.Backend;
import testing.Ui;

/**
 * The home-screen widget against the backend stand-in: its list shows the stand-in's newest
 * teasers, and a tapped row opens its story through the splash.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WidgetTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theWidgetListsTheTeasersAndARowOpensItsStory() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // createWidget runs WidgetProvider for a new widget id with the given layout. getViewFor
        // returns the inflated layout, which holds the teaser list.
        int id = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.widget);
        ListView list = shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_teaser_list);

        // the host asks the widget's service for the list's rows
        Intent rows = new Intent(app, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(WidgetService.WIDGET_SECTION_PATH_KEY, "/");
        // The test calls onCreate and then onDataSetChanged, in the order a collection host uses,
        // before it reads the count and the first row.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(WidgetService.class).onGetViewFactory(rows);
        factory.onCreate();
        factory.onDataSetChanged();
        assertTrue(factory.getCount() > 0);
        RemoteViews item = factory.getViewAt(0);
        // the launcher's list adapter marks each row as a collection item before applying it
        RemoteViews.class.getMethod("addFlags", int.class).invoke(item,
                RemoteViews.class.getField("FLAG_WIDGET_IS_COLLECTION_CHILD").getInt(null));
        // apply inflates the row with the list as its parent. If the title is missing, the
        // assertion message prints every text found.
        View first = item.apply(app, list);
        assertTrue(Ui.texts(first).toString(), Ui.showsText(first, "City approves new park along the Arroyo Colorado"));

        // the launcher's list adapter puts the row in the widget's list, where a tap lands
        list.setAdapter(new ArrayAdapter<View>(app, 0, new View[] {first}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return first;
            }
        });
        // A 720×1280 layout makes the ListView create its child, so getChildAt(0) is not null for
        // the click.
        Ui.layout(list, 720, 1280);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The activity start caused by the tap is recorded on the application's shadow, not on an
        // activity's. Settle polls with peek, then getNextStartedActivity takes the intent.
        Ui.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a tapped row opens an activity", open);
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // startUntil runs the splash and every activity after it until StoryDetailsActivity shows.
        // Its body text appears once the story request returns.
        View story = Ui.startUntil(open, StoryDetailsActivity.class).getWindow().getDecorView();
        Ui.settle(() -> Ui.showsText(story, "The park will have a hike-and-bike trail"));
        assertTrue(Ui.texts(story).toString(), Ui.showsText(story, "The park will have a hike-and-bike trail"));
    }
}
