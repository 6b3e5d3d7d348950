package app.auth;

import fz.q_2;

import hb.n_2;

import java.util.Map;
import java.util.concurrent.Callable;

import net.telvanor.news.api.model.FacadeStory;
import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.StoryDetailsSyncTask;
import net.telvanor.news.sync.SyncTask;
import net.telvanor.news.sync.SyncTaskManager;

/**
 * Sync-backed implementation of the story repository. Requests are always
 * deferred to a Single that can be disposed once the consumer is no longer
 * interested in the response.
 *
 * @property syncTaskFactory Factory to create story details sync tasks
 */
public final class SyncStoryRepository implements StoryRepository {

    private EndpointSyncRunner syncTaskFactory;

    private SyncTaskManager syncTaskManager;

    private final fz.p_2 scheduler;

    public SyncStoryRepository(
            EndpointSyncRunner syncTaskFactory,
            SyncTaskManager syncTaskManager,
            fz.p_2 scheduler
    ) {
        hf.j_2.b(syncTaskFactory, "syncTaskFactory");
        hf.j_2.b(syncTaskManager, "syncTaskManager");
        hf.j_2.b(scheduler, "scheduler");
        this.syncTaskFactory = syncTaskFactory;
        this.syncTaskManager = syncTaskManager;
        this.scheduler = scheduler;
    }

    @Override
    public q_2<FacadeStory> fetchStory(
            String storyIdentifier,
            Map<String, String> map,
            final he.b_2<? super FacadeStory, n_2> successCallback
    ) {
        hf.j_2.b(storyIdentifier, "storyIdentifier");
        hf.j_2.b(successCallback, "successCallback");

        // Create sync task
        final StoryDetailsSyncTask syncTask = this.syncTaskFactory.create(storyIdentifier, map);

        // A cancellable Single that either uses the value of the
        // in-flight task or runs the task and returns its result
        q_2<FacadeStory> cancellableObservable = q_2.a((Callable) new Callable() {
            public Object call() {
                return load();
            }

            public final q_2<FacadeStory> load() {
                // When the task is already in flight, its current value is returned and
                // successCallback is not called. Only the branch that runs the task invokes it.
                if (syncTask.isInFlight()) {
                    // Use the existing task's value
                    hf.j_2.a(syncTask, "syncTask");
                    q_2<FacadeStory> existing = q_2.a(syncTask.getValue());
                    return existing;
                } else {
                    // Run the task
                    SyncStoryRepository.this.syncTaskManager.run((SyncTask) syncTask);

                    // Wrap the returned Single to execute side effects
                    // when results are delivered then cache it for future
                    // subscribers
                    hf.j_2.a(syncTask, "syncTask");
                    // The task is run before its observable is read, and successCallback runs for
                    // each value delivered on that path.
                    q_2<FacadeStory> cached = syncTask.getObservable()
                            .b(
                                    (ge.d_2) (new ge.d_2() {
                                        public void accept(Object value) {
                                            handleStory((FacadeStory) value);
                                        }

                                        public final void handleStory(final FacadeStory story) {
                                            he.b_2<? super FacadeStory, n_2> successCallbackVar = successCallback;
                                            hf.j_2.a(story, "story");
                                            successCallbackVar.a(story);
                                        }
                                    })
                            ).i();
                    return cached;
                }
            }
        });
        // The returned value uses the scheduler given to the constructor, and nothing runs until
        // it is subscribed.
        q_2<FacadeStory> deferredObservable = cancellableObservable.b(this.scheduler);
        hf.j_2.a(deferredObservable, "Single.defer<FacadeStory\u2026 }.subscribeOn(scheduler)");
        return deferredObservable;

    }

}
