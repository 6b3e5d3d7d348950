/*
 * Bundles three executors so callers choose where work runs: disk and network work on background
 * threads, and results on the main thread. The three-argument constructor accepts any executors,
 * for example ones that run the command at once.
 */
package app.watch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's thread pools: one thread for disk (Room) work, a small pool for network work, and the
 * main thread.
 */
public class AppExecutors {

    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public AppExecutors() {
        // The disk executor has a single thread, so disk tasks run one at a time in the order
        // given. The network pool runs up to three tasks at once.
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Queues the command on the main looper, so it runs later even when execute is called
            // on the main thread.
            mainThreadHandler.post(command);
        }
    }
}
