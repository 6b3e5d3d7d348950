/*
 * The first test opens the food bank story through StoryDetailsTest.openFromSearch and waits for
 * its Chime In embed title. It then builds SyncTaskService, gets the task from the service's
 * syncManager by its key, and starts a command whose intent carries that task's tag. The task's
 * value is compared by reference before and after that command. The second test calls onRunTask
 * directly with a tag that matches no task.
 */
package net.telvanor.news.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;
import android.widget.TextView;

import com.rensara.android.kgbt.R;

import net.telvanor.news.api.model.ChimeInFeed;
import net.telvanor.news.story.StoryDetailsActivity;
import net.telvanor.news.story.StoryDetailsTest;
import net.telvanor.news.view.ChimeInEmbedView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import testing.Backend;
import testing.Ui;

/**
 * The sync service as the scheduler starts it, by a task's tag, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SyncTaskServiceTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theServiceRunsTheChimeInSyncAndKeepsWhatItReturns() throws Exception {
        // the food bank story's Chime In embed loads its feed through the app's sync task
        StoryDetailsActivity story = StoryDetailsTest.openFromSearch("Food bank");
        // The embed view appears only once the story body is shown, so the title lookup waits for
        // it.
        Ui.settle(() -> Ui.find(story.getWindow().getDecorView(), ChimeInEmbedView.class) != null);
        TextView title = Ui.find(story.getWindow().getDecorView(), ChimeInEmbedView.class).findViewById(R.id.chimein_embed_title);
        Ui.settle(() -> title.getText().toString().equals("Chime In"));
        assertEquals("the feed's title", "Chime In", title.getText().toString());

        Intent run = new Intent(RuntimeEnvironment.getApplication(), SyncTaskService.class);
        ServiceController<SyncTaskService> service = Robolectric.buildService(SyncTaskService.class, run).create();
        // The key is the task class name and the feed name joined by a colon, the same form the
        // unknown-tag test uses.
        SyncTask<ChimeInFeed> task = service.get().syncManager.get().getTask("ChimeInFeedSyncTask:community");
        // Kept by reference, so the settle and assertNotSame catch a newly stored object even when
        // its content is equal.
        ChimeInFeed first = task.getValue();
        // The tag extra comes from the task itself, and startCommand(0, 1) calls onStartCommand
        // with flags 0 and start id 1.
        service.withIntent(run.putExtra("tag", task.getTag())).startCommand(0, 1);
        Ui.settle(() -> task.getValue() != first);

        assertNotSame("the service's run stored a new answer", first, task.getValue());
        assertEquals("Chime In", task.getValue().getTitle());
    }

    @Test
    public void anUnknownTagFails() {
        SyncTaskService service = Robolectric.buildService(SyncTaskService.class).create().get();
        // A TaskParams whose tag matches no task, for which the test expects the result 2.
        assertEquals(2, service.onRunTask(new com.google.android.gms.gcm.TaskParams("nothing:known")));
    }
}
