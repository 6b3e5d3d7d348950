package net.telvanor.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import com.rensara.android.kgbt.R;

import net.telvanor.news.activity.MainActivity;

import testing.Backend;
import testing.Ui;

/**
 * The start, as a phone does it: the manifest's launcher activity, then each activity it starts,
 * against the backend stand-in. Saves a picture of what shows last (Robolectric's native graphics) and
 * prints its visible text; it fails unless the start ends on the main screen with the newsfeed
 * showing the stand-in's first story.
 * The README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void launcherLeadsToTheMainScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertNotNull("a launcher activity in the manifest", launcher);

        Activity activity = startAndSettle(launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            System.out.println("start: " + next.getComponent().getClassName());
            activity = startAndSettle(next);
        }
        System.out.println("showing: " + activity.getClass().getName());
        screenshot(activity);
        for (String text : Ui.texts(activity.getWindow().getDecorView())) {
            System.out.println("text: " + text);
        }
        assertEquals("the start ends on the main screen", MainActivity.class, activity.getClass());
        View newsfeed = activity.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        assertTrue("the newsfeed shows the stand-in's first story",
                Ui.showsText(newsfeed, "City approves new park along the Arroyo Colorado"));
    }

    private static Activity startAndSettle(Intent intent) throws Exception {
        Activity activity = Ui.start(intent);
        // network answers arrive on other threads: let the main looper run while they come
        Ui.settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    private static void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("app.screenshots", "target/screenshots"), "start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

}
