package net.telvanor.news.sync;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import logging.Logger;

import retrofit2.Retrofit;

/**
 * Loads a list page by page. Each number pushed into pageTrigger leads to a request for that page.
 */
public abstract class PagedSyncTask<T> extends SyncTask<List<T>> {
    public static final String TAG = PagedSyncTask.class.getSimpleName();
    private Observable<List<T>> dataObservable;
    private final int firstPage;
    private int currentPage;
    private Subject<Integer> pageTrigger;

    public PagedSyncTask(int i, String str, int i2) {
        super(str, i2);
        this.firstPage = i;
        this.currentPage = i;
        this.pageTrigger = BehaviorSubject.createDefault(Integer.valueOf(i)).toSerialized();
    }

    public PagedSyncTask(int i, String str, int i2, List<T> list) {
        super(str, i2, list);
        this.firstPage = i;
        this.currentPage = i;
        this.pageTrigger = BehaviorSubject.createDefault(Integer.valueOf(i)).toSerialized();
    }

    /**
     * Advances to the next page and pushes its number. Starting from first page 0, the first call
     * requests page 1.
     */
    public void loadNextPage() {
        Logger.debug(TAG, "loadNextPage() page: " + (this.currentPage + 1));
        Subject<Integer> subject = this.pageTrigger;
        int i = this.currentPage + 1;
        this.currentPage = i;
        subject.onNext(Integer.valueOf(i));
    }

    /**
     * Drops the cached first-page request so the next first-page trigger builds a new one.
     * pageTrigger itself is left as it is.
     */
    public void resetPaging() {
        this.currentPage = this.firstPage;
        this.dataObservable = null;
    }

    @Override
    protected Observable<List<T>> fetch(Retrofit retrofit) {
        Logger.debug(TAG, "getRequest()");
        return this.pageTrigger.flatMap(integer -> {
            return getPageRequest(retrofit, integer);
        });
    }

    /**
     * The pages end when pageTrigger completes after the last page, and so does the task.
     */
    @Override
    public Observable<List<T>> sync(Retrofit retrofit) {
        return super.sync(retrofit).doOnComplete(this::complete);
    }

    // The first page request is cached; later pages are requested when triggered
    private Observable<List<T>> getPageRequest(Retrofit retrofit, Integer integer) throws Exception {
        List<T> list = (List<T>) getValue();
        Logger.debug(TAG, "apply() page: " + integer);
        // A later page is requested only once a value exists. Otherwise the cached first-page
        // request is returned, whatever page number arrived.
        if (integer.intValue() != this.firstPage && list != null) {
            Logger.debug(TAG, "Got to apply return getRequestPage() page: " + integer);
            return createPageRequest(retrofit, integer.intValue()).doOnNext(list1 -> {
                checkLastPage(integer, list1);
            });
        }
        if (this.dataObservable == null) {
            Logger.debug(TAG, "mDataObservable == null page: " + integer);
            this.dataObservable = createPageRequest(retrofit, this.firstPage);
        }
        Logger.debug(TAG, "Returning mDataObservable page: " + integer);
        return this.dataObservable;
    }

    // An empty or short page means there is nothing more to load
    private void checkLastPage(Integer integer, List<T> list) throws Exception {
        Logger.debug(TAG, "accept() page: " + integer);
        // The list is whatever createPageRequest yields, so teasers a subclass drops for lacking a
        // title count against the 18. Only later pages reach this check; the first page never ends
        // paging.
        if (list == null || list.isEmpty() || list.size() < 18) {
            Logger.debug(TAG, "mPageTrigger.onComplete() page: " + integer);
            this.pageTrigger.onComplete();
        }
    }

    protected abstract Observable<List<T>> createPageRequest(Retrofit retrofit, int i);
}
