package net.telvanor.news;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import testing.Backend;

/**
 * The start, as a phone does it: the manifest's launcher activity, then each activity it starts,
 * against the backend stand-in. Saves a picture of what shows last (Robolectric's native graphics) and
 * prints its visible text.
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
        printText(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private Activity startAndSettle(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // network answers arrive on other threads: let the main looper run while they come
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
