package net.telvanor.news.sync;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import logging.Logger;

import retrofit2.Retrofit;

/**
 * Runs sync tasks against the backend, one run per task at a time, and remembers them by tag
 * (SyncTaskService runs them again by tag).
 */
public class SyncTaskManager {

    private static final String TAG = "SyncTaskManager";

    private final Retrofit retrofit;
    private final Map<String, SyncTask<?>> tasks = new HashMap<>();
    private final Map<SyncTask<?>, Disposable> runs = new HashMap<>();

    public SyncTaskManager(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Starts the task's request, replacing a run of it that is still going.
     */
    public synchronized void run(final SyncTask<?> task) {
        tasks.put(task.getTag(), task);
        Disposable previous = runs.remove(task);
        if (previous != null) {
            previous.dispose();
        }
        final AtomicReference<Disposable> current = new AtomicReference<>();
        Disposable run = task.sync(retrofit)
                .subscribeOn(Schedulers.io())
                .doFinally(() -> finished(task, current.get()))
                .subscribe(value -> { }, error -> Logger.error(TAG, "Sync task " + task.getTag() + " failed", error));
        current.set(run);
        if (!run.isDisposed()) {
            runs.put(task, run);
        }
    }

    private synchronized void finished(SyncTask<?> task, Disposable run) {
        if (runs.get(task) == run) {
            runs.remove(task);
        }
    }

    public synchronized SyncTask getTask(String tag) {
        return tasks.get(tag);
    }
}
