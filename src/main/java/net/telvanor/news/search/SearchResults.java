/*
 * Wraps a story search as an RxJava Single and keeps the last result model. search builds a task
 * for 50 items from offset 0 using the injected runner. When the Single is subscribed, loadTeasers
 * returns the task's existing value or runs the task through the task manager and takes its first
 * emitted list, storing it as the model. SearchActivity reads the model through hasResults,
 * getModel and getTeasers and saves it across recreation.
 */
package net.telvanor.news.search;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import app.viewmodel.ComponentInjector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.SearchResultsModel;
import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SearchSyncTask;
import net.telvanor.news.sync.SyncTaskManager;

public class SearchResults {

    private static final String TAG = SearchResults.class.getSimpleName();

    @Inject EndpointSyncRunner runner;

    @Inject SyncTaskManager taskManager;

    private SearchResultsModel model;

    private Scheduler scheduler;


    public SearchResults(ComponentInjector injector,
                         Scheduler scheduler,
                         SearchResultsModel model) {
        // runner and taskManager must be filled here before search is called, since both are used
        // by it.
        injector.inject(this);
        this.scheduler = scheduler;
        this.model = model;
    }


    public Single<List<FacadeTeaser>> search(String property, String query) {
        final SearchSyncTask task = runner.createSearchTask(property, query, 50, 0);

        // deferred until subscription, subscribed on the given scheduler
        return Single.defer(() -> this.loadTeasers(task))
                  .subscribeOn(this.scheduler);
    }


    private SingleSource<List<FacadeTeaser>> loadTeasers(final SearchSyncTask task) throws Exception {
        // A task that already has a value returns it, and updateModel is not called on this path.
        if (task.hasValue()) {
            return Single.just(task.getValue());
        } else {
            taskManager.run(task);
            // firstOrError takes the first emitted list and ends the stream; if the stream
            // completes without any item, the Single fails with an error instead.
            return task.getObservable().doOnNext(this::updateModel).firstOrError();
        }
    }

    private void updateModel(List<FacadeTeaser> teasers) throws Exception {
        // A null list still yields an empty model, so hasResults becomes true after any completed
        // load.
        if (teasers == null) {
            this.model = new SearchResultsModel();
        } else {
            this.model = new SearchResultsModel(teasers);
        }
    }


    public boolean hasResults() {
        // True after a restored model or a completed load, even when that model holds no teasers.
        return this.model != null;
    }


    public SearchResultsModel getModel() {
        return this.model;
    }


    public List<FacadeTeaser> getTeasers() {
        if (this.model == null) {
            // Return an empty list to avoid having to test for null later.
            return new ArrayList<>();
        }

        return this.model.getTeasers();
    }
}
