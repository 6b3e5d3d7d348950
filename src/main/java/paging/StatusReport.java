/*
 * Keeps one state per request type (INITIAL and AFTER), all starting IDLE, and guards them with
 * the object's own lock. run marks a type RUNNING and hands the runner a one-shot Completion. That
 * completion records SUCCESS, or records FAILED and keeps the error and the runner. reset takes
 * the remembered failed runners and submits each one to the retry executor, which calls run again.
 * Each change makes a copied Report, which goes to the listeners outside the lock.
 */
package paging;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Runs the requests of one paged list (the first page and the following pages), at most one of
 * each type at a time, and reports their state to its listeners after every change.
 */
public final class StatusReport {

    public enum Type {
        INITIAL,
        AFTER
    }

    private enum State {
        IDLE,
        RUNNING,
        SUCCESS,
        FAILED
    }

    public interface Runner {
        void run(Completion completion);

        interface Completion {
            void complete();

            void fail(Throwable error);
        }
    }

    public interface Listener {
        void onReport(Report report);
    }

    /**
     * A snapshot of every request type's state.
     */
    public static final class Report {
        private final Map<Type, State> states;
        private final Map<Type, Throwable> errors;

        Report(Map<Type, State> states, Map<Type, Throwable> errors) {
            this.states = states;
            this.errors = errors;
        }

        /**
         * True only when no type is RUNNING and none is FAILED, so IDLE and SUCCESS both count and
         * a fresh report is successful.
         */
        public boolean isSuccessful() {
            return !states.containsValue(State.RUNNING) && !hasErrors();
        }

        public boolean hasErrors() {
            return states.containsValue(State.FAILED);
        }

        public Throwable getError(Type type) {
            return errors.get(type);
        }
    }

    private final Executor retryExecutor;
    private final Map<Type, State> states = new EnumMap<>(Type.class);
    private final Map<Type, Throwable> errors = new EnumMap<>(Type.class);
    /**
     * Runner of each type whose last run failed, kept so reset can run it again; it is dropped
     * when that type starts a new run.
     */
    private final Map<Type, Runner> failedRunners = new EnumMap<>(Type.class);
    /**
     * Copy-on-write lets dispatch iterate without the lock while listeners are added from other
     * threads.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public StatusReport(Executor retryExecutor) {
        this.retryExecutor = retryExecutor;
        for (Type type : Type.values()) {
            states.put(type, State.IDLE);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Runs the request unless one of the same type is already running. Returns whether it ran.
     */
    public boolean run(final Type type, final Runner runner) {
        Report report;
        synchronized (this) {
            // A second request of a running type is refused, not queued: the caller gets false and
            // nothing is dispatched.
            if (states.get(type) == State.RUNNING) {
                return false;
            }
            states.put(type, State.RUNNING);
            // Clearing the old error and runner here means a new run of a failed type takes it out
            // of the next reset.
            errors.remove(type);
            failedRunners.remove(type);
            report = snapshot();
        }
        // Listeners are called after the lock is released, so listener code never runs while it is
        // held; they first see RUNNING.
        dispatch(report);
        // The runner may complete on any thread, before or after run returns. The completion locks
        // the outer StatusReport, not itself, so its updates are ordered with run and reset.
        runner.run(new Runner.Completion() {
            private boolean done;

            @Override
            public void complete() {
                finish(null);
            }

            @Override
            public void fail(Throwable error) {
                finish(error);
            }

            private void finish(Throwable error) {
                Report finished;
                synchronized (StatusReport.this) {
                    // A completion may finish once; a second complete or fail throws
                    // IllegalStateException before any state changes.
                    if (done) {
                        throw new IllegalStateException("already completed");
                    }
                    done = true;
                    if (error == null) {
                        states.put(type, State.SUCCESS);
                    } else {
                        states.put(type, State.FAILED);
                        errors.put(type, error);
                        failedRunners.put(type, runner);
                    }
                    finished = snapshot();
                }
                dispatch(finished);
            }
        });
        return true;
    }

    /**
     * Runs again, on the retry executor, every request whose last run failed.
     */
    public void reset() {
        final Map<Type, Runner> toRetry;
        synchronized (this) {
            // Copying and then clearing under the lock hands each failed runner to the executor
            // once, even if reset is called twice.
            toRetry = new EnumMap<>(failedRunners);
            failedRunners.clear();
        }
        for (final Map.Entry<Type, Runner> entry : toRetry.entrySet()) {
            retryExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The retry goes through run, so it is skipped and returns false if that type
                    // started running again in the meantime.
                    StatusReport.this.run(entry.getKey(), entry.getValue());
                }
            });
        }
    }

    private Report snapshot() {
        // Copies are taken so that a Report keeps the states of the moment it was made while this
        // object goes on changing.
        return new Report(new EnumMap<>(states), new EnumMap<>(errors));
    }

    private void dispatch(Report report) {
        for (Listener listener : listeners) {
            listener.onReport(report);
        }
    }
}
