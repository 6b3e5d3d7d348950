package net.telvanor.news.sync;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import retrofit2.Retrofit;

/**
 * A tagged request whose latest result is kept: subscribers of getObservable() get the current
 * value and every later one. SyncTaskManager runs it; a failed run ends the task with its error.
 */
public abstract class SyncTask<T> {

    private final String tag;
    private final BehaviorSubject<T> subject;

    /**
     * The period (how often a scheduled run would repeat) is not kept: nothing schedules a task,
     * it runs when asked.
     */
    public SyncTask(String tag, int period) {
        this.tag = tag;
        this.subject = BehaviorSubject.create();
    }

    public SyncTask(String tag, int period, T initialValue) {
        this.tag = tag;
        this.subject = initialValue != null ? BehaviorSubject.createDefault(initialValue) : BehaviorSubject.<T>create();
    }

    /**
     * The request itself.
     */
    protected abstract Observable<T> fetch(Retrofit retrofit);

    /**
     * The request, whose results and error become this task's.
     */
    public Observable<T> sync(Retrofit retrofit) {
        return fetch(retrofit)
                .doOnNext(subject::onNext)
                .doOnError(subject::onError);
    }

    /**
     * Ends the task: subscribers of getObservable() complete after its last value.
     */
    protected void complete() {
        subject.onComplete();
    }

    public String getTag() {
        return tag;
    }

    public T getValue() {
        return subject.getValue();
    }

    public Observable<T> getObservable() {
        return subject.hide();
    }

    /**
     * Whether a result has arrived, which getValue() then gives.
     */
    public boolean hasValue() {
        return subject.hasValue();
    }
}
