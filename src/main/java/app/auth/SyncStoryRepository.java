package app.auth;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.concurrent.Callable;

import net.telvanor.news.api.model.FacadeStory;
import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.StoryDetailsSyncTask;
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

    private final Scheduler scheduler;

    public SyncStoryRepository(
            EndpointSyncRunner syncTaskFactory,
            SyncTaskManager syncTaskManager,
            Scheduler scheduler
    ) {
        Intrinsics.checkNotNullParameter(syncTaskFactory, "syncTaskFactory");
        Intrinsics.checkNotNullParameter(syncTaskManager, "syncTaskManager");
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        this.syncTaskFactory = syncTaskFactory;
        this.syncTaskManager = syncTaskManager;
        this.scheduler = scheduler;
    }

    @Override
    public Single<FacadeStory> fetchStory(
            String storyIdentifier,
            Map<String, String> map,
            final Function1<? super FacadeStory, Unit> successCallback
    ) {
        Intrinsics.checkNotNullParameter(storyIdentifier, "storyIdentifier");
        Intrinsics.checkNotNullParameter(successCallback, "successCallback");

        // Create sync task
        final StoryDetailsSyncTask syncTask = this.syncTaskFactory.create(storyIdentifier, map);

        // A cancellable Single that either uses the value the task
        // already has or runs the task and returns its result
        Single<FacadeStory> cancellableObservable = Single.defer(new Callable() {
            public Object call() {
                return load();
            }

            public final Single<FacadeStory> load() {
                // When the task already has a value, that value is returned and
                // successCallback is not called. Only the branch that runs the task invokes it.
                if (syncTask.hasValue()) {
                    // Use the existing task's value
                    Intrinsics.checkNotNullExpressionValue(syncTask, "syncTask");
                    return Single.just(syncTask.getValue());
                } else {
                    // Run the task
                    SyncStoryRepository.this.syncTaskManager.run(syncTask);

                    // Wrap the task's observable to execute side effects
                    // when results are delivered, then take its first
                    // result as a Single
                    Intrinsics.checkNotNullExpressionValue(syncTask, "syncTask");
                    // The task is run before its observable is read, and successCallback runs for
                    // each value delivered on that path.
                    return syncTask.getObservable()
                            .doOnNext(
                                    new Consumer() {
                                        public void accept(Object value) {
                                            handleStory((FacadeStory) value);
                                        }

                                        public final void handleStory(final FacadeStory story) {
                                            Intrinsics.checkNotNullExpressionValue(story, "story");
                                            successCallback.invoke(story);
                                        }
                                    }
                            ).firstOrError();
                }
            }
        });
        // The returned value uses the scheduler given to the constructor, and nothing runs until
        // it is subscribed.
        Single<FacadeStory> deferredObservable = cancellableObservable.subscribeOn(this.scheduler);
        Intrinsics.checkNotNullExpressionValue(deferredObservable, "Single.defer<FacadeStory\u2026 }.subscribeOn(scheduler)");
        return deferredObservable;

    }

}
