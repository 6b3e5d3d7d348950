/*
 * Base for sync tasks that load a list page by page. fetch turns each page number from pageTrigger
 * into a request through createPageRequest. The first page's request is cached in dataObservable
 * and reused, and later pages are requested only once the task has a value. loadNextPage pushes
 * the next number, checkLastPage completes pageTrigger after a short page, and sync then calls
 * complete. resetPaging rewinds the counter and drops the cached request but emits no page.
 */
package net.telvanor.news.sync;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import logging.Logger;

import retrofit2.Retrofit;

public abstract class PagedSyncTask<T> extends SyncTask<List<T>> {
    public static final String TAG = PagedSyncTask.class.getSimpleName();
    private Observable<List<T>> dataObservable;
    private final int firstPage;
    private int currentPage;
    /**
     * A BehaviorSubject that starts with firstPage, so a subscriber to fetch gets the first page
     * at once. Serialized, so concurrent onNext calls are delivered one at a time.
     */
    private Subject<Integer> pageTrigger;

    public PagedSyncTask(int firstPage, String tag, int period) {
        super(tag, period);
        this.firstPage = firstPage;
        this.currentPage = firstPage;
        this.pageTrigger = BehaviorSubject.createDefault(firstPage).toSerialized();
    }

    public PagedSyncTask(int firstPage, String tag, int period, List<T> initialValue) {
        super(tag, period, initialValue);
        this.firstPage = firstPage;
        this.currentPage = firstPage;
        this.pageTrigger = BehaviorSubject.createDefault(firstPage).toSerialized();
    }

    /**
     * Increments before emitting, so starting from page 0 the first call requests page 1. After
     * pageTrigger has completed, further calls still increment but emit nothing.
     */
    public void loadNextPage() {
        Logger.debug(TAG, "loadNextPage() page: " + (this.currentPage + 1));
        Subject<Integer> subject = this.pageTrigger;
        int i = this.currentPage + 1;
        this.currentPage = i;
        subject.onNext(i);
    }

    public void resetPaging() {
        this.currentPage = this.firstPage;
        // Emits nothing, so a later loadNextPage asks for firstPage + 1 and the first page is
        // built again on its next request.
        this.dataObservable = null;
    }

    @Override
    protected Observable<List<T>> fetch(Retrofit retrofit) {
        Logger.debug(TAG, "getRequest()");
        return this.pageTrigger.flatMap(page -> {
            return getPageRequest(retrofit, page);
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
    private Observable<List<T>> getPageRequest(Retrofit retrofit, Integer page) throws Exception {
        List<T> list = (List<T>) getValue();
        Logger.debug(TAG, "apply() page: " + page);
        // A page other than firstPage is requested only when a value already exists. Otherwise the
        // cached first-page request is returned, so an early trigger for page 1 yields the first
        // page again.
        if (page.intValue() != this.firstPage && list != null) {
            Logger.debug(TAG, "Got to apply return getRequestPage() page: " + page);
            return createPageRequest(retrofit, page.intValue()).doOnNext(list1 -> {
                // Only later pages are checked for the end; the first page never completes
                // pageTrigger.
                checkLastPage(page, list1);
            });
        }
        if (this.dataObservable == null) {
            Logger.debug(TAG, "mDataObservable == null page: " + page);
            this.dataObservable = createPageRequest(retrofit, this.firstPage);
        }
        Logger.debug(TAG, "Returning mDataObservable page: " + page);
        return this.dataObservable;
    }

    // An empty or short page means there is nothing more to load
    private void checkLastPage(Integer page, List<T> list) throws Exception {
        Logger.debug(TAG, "accept() page: " + page);
        // The threshold 18 is fixed whatever pageSize a subclass uses: a page of 17 items ends
        // paging.
        if (list == null || list.isEmpty() || list.size() < 18) {
            Logger.debug(TAG, "mPageTrigger.onComplete() page: " + page);
            this.pageTrigger.onComplete();
        }
    }

    /**
     * Receives the page number, not an offset; subclasses turn it into their request.
     */
    protected abstract Observable<List<T>> createPageRequest(Retrofit retrofit, int page);
}
