package net.telvanor.news.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;

import net.telvanor.news.api.model.ChimeInFeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import testing.Ui;

/**
 * The sync service as the scheduler starts it, by a task's tag, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SyncTaskServiceTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(8765);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theServiceRunsTheChimeInSyncAndKeepsWhatItReturns() throws Exception {
        Intent run = new Intent(RuntimeEnvironment.getApplication(), SyncTaskService.class);
        ServiceController<SyncTaskService> service = Robolectric.buildService(SyncTaskService.class, run).create();
        SyncTaskManager manager = service.get().syncManager.get();
        // a task becomes known by its tag on its first run; no screen of the app runs this one yet
        ChimeInFeedSyncTask task = new ChimeInFeedSyncTask("community", 2);
        manager.run(task);
        Ui.settle(() -> task.getValue() != null);
        ChimeInFeed first = task.getValue();

        service.withIntent(run.putExtra("tag", task.getTag())).startCommand(0, 1);
        Ui.settle(() -> task.getValue() != first);

        ChimeInFeed feed = task.getValue();
        assertNotSame("the service's run stored a new answer", first, feed);
        assertEquals("Chime In", feed.getTitle());
        assertEquals(2, feed.getQuestions().size());
        assertEquals("Would you use a new hike-and-bike trail?", feed.getQuestions().get(0).getText());
    }

    @Test
    public void anUnknownTagFails() {
        SyncTaskService service = Robolectric.buildService(SyncTaskService.class).create().get();
        assertEquals(2, service.onRunTask(new com.google.android.gms.gcm.TaskParams("nothing:known")));
    }
}
