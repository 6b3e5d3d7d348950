/*
 * Screen that runs story searches and lists the resulting teasers. onCreate sets up the toolbar,
 * the list and a SearchView whose submit runs performSearch. The site property comes from saved
 * state or from the PropertyManager slug subscription. restoreResults then builds SearchResults
 * and either shows a saved model or, on first launch, replays the query from an ACTION_SEARCH
 * intent. performSearch checks connectivity, disposes any earlier observer and delivers results on
 * the main thread. Query, property, model and tracking flags are saved in onSaveInstanceState and
 * read back under the same keys in onCreate.
 */
package net.telvanor.news.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rensara.android.kgbt.R;

import connectivity.ConnectivityHelper;
import connectivity.ConnectivityMonitor;

import app.databinding.SearchBinding;

import app.feed.TeaserAdapter;

import logging.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import app.property.PropertyManager;
import app.property.SearchComponent;
import app.property.SearchTracker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.SearchResultsModel;
import net.telvanor.news.story.StoryDetailsActivity;
import net.telvanor.news.story.StoryTeaserViewModel;
import net.telvanor.news.sync.SearchSyncTask;

public class SearchActivity extends AppCompatActivity implements TeaserAdapter.OnItemClickListener {

    private static final String TAG = SearchActivity.class.getSimpleName();

    @Inject SearchComponent component;

    private SearchBinding binding;

    /**
     * Created only once searchProperty is known, in restoreResults, so it stays null until then.
     */
    private SearchResults searchResults;

    /**
     * Subscription for the search in progress; cancelSearch disposes it before a new search starts
     * and again in onDestroy.
     */
    private DisposableObserver<List<FacadeTeaser>> resultsObserver;
    /**
     * Only set when no property was saved, and disposed in onDestroy.
     */
    private io.reactivex.disposables.Disposable slugSubscription;

    private TeaserAdapter adapter;

    /**
     * Last submitted query; it is also used as the value of the "Abandon" tracking event.
     */
    private String query;

    private String searchProperty;

    private ConnectivityMonitor connectivity;

    /**
     * True only between handleSearchIntent and the next submit, so that first submit is tracked as
     * "Initiate" and later ones as "Refines"; restored from saved state on recreation.
     */
    private boolean initialQuery;

    // set when a story was opened, so leaving the search is not tracked as abandoned
    private boolean clickedStory;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NewsApplication.from(getApplicationContext()).inject(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);

        setupToolbar();

        this.connectivity = ConnectivityHelper.getInstance(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // On submit, focus leaves the search view. The tracking event is chosen by initialQuery,
        // which is then cleared so later submits count as refinements. The new query is stored
        // before performSearch reads it.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newQuery) {
                Logger.debug(TAG, "Story Search Query: " + newQuery);

                binding.searchView.clearFocus();

                if (initialQuery) {
                    NewsApplication.getTracker(SearchActivity.this)
                                   .track("Search", "Initiate", newQuery);
                } else {
                    NewsApplication.getTracker(SearchActivity.this)
                                   .track("Search", "Refines", newQuery);
                }

                initialQuery = false;
                query = newQuery;
                performSearch();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the view's default handling, so searches run
                // only on submit.
                return false;
            }
        });

        SearchResultsModel model = null;
        // On recreation the model, query, property and both flags are read back under the keys
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            // Restoring from persisted state
            model = savedInstanceState.getParcelable("extra_model");
            query = savedInstanceState.getString("extra_search_query");
            searchProperty = savedInstanceState.getString("extra_search_property");

            initialQuery = savedInstanceState.getBoolean("extra_initial_query");
            clickedStory = savedInstanceState.getBoolean("extra_search_clicked_story");

            // setQuery() based on the persisted state from above, without submitting it
            binding.searchView.setQuery(query, false);
        }

        // Without a saved property the results must wait for the site slug. The model and bundle
        // are copied into finals so the lambda can pass them on to loadSearchWithProperty.
        if (searchProperty == null) {
            final SearchResultsModel finalModel = model;
            final Bundle finalSavedInstance = savedInstanceState;

            slugSubscription = PropertyManager.getInstance(this)
                           .subscribeSiteSlug(property -> SearchActivity.this.loadSearchWithProperty(finalModel,
                                                                                              finalSavedInstance,
                                                                                              property));
        } else {
            restoreResults(model, savedInstanceState);
        }
    }


    private void loadSearchWithProperty(SearchResultsModel model,
                                        Bundle savedInstanceState,
                                        String property) throws Exception {
        this.searchProperty = property;
        restoreResults(model, savedInstanceState);
    }


    private void restoreResults(SearchResultsModel model, Bundle savedInstanceState) {
        // SearchResults wraps the saved model, which is null on first launch, and runs its work on
        // the io scheduler. hasResults is true only for a restored model, so saved results are
        // shown again without a new request.
        this.searchResults = new SearchResults(NewsApplication.from(getApplicationContext()),
                                               Schedulers.io(),
                                               model);
        if (searchResults.hasResults()) {
            showResults();
        } else {
            // Only handle the search intent on first launch, not on
            // a configuration change or activity recreate.
            if (savedInstanceState == null) {
                handleSearchIntent();
            }
        }
    }


    private void handleSearchIntent() {
        final Intent intent = getIntent();
        // Only ACTION_SEARCH intents carry a query. setQuery with submit set to true fires
        // onQueryTextSubmit, which tracks "Initiate" and runs the search.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
            initialQuery = true;
            binding.searchView.setQuery(query, true);
        }
    }


    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled((true));
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }


    private void showLoading() {
        binding.emptyStateLayout.setType(3);
    }


    private void showEmptyState() {
        binding.emptyStateLayout.setType(2);
    }


    private void onOfflineRetryClick(View v) {
        performSearch();
    }

    /**
     * The offline and error states both show a button that reruns performSearch, which checks
     * connectivity again first.
     */
    private void showRetryButton() {
        binding.emptyStateLayout.setButtonClickListener(this::onOfflineRetryClick);
        binding.emptyStateLayout.setType(1);
    }

    private void onRetryClick(View v) {
        performSearch();
    }

    private void showErrorButton() {
        binding.emptyStateLayout.setButtonClickListener(this::onRetryClick);
        binding.emptyStateLayout.setType(0);
    }

    private void hideLoading() {
        // Hides the whole empty-state layout, whichever loading, empty, retry or error type it was
        // showing.
        binding.emptyStateLayout.setVisibility(View.GONE);
    }


    private void performSearch() {
        // With no connection only the retry view is shown; no tracker timing starts and no request
        // is made.
        if (!connectivity.isConnected()) {
            showRetryButton();
            return;
        }

        // The timing started here is stopped in onError or onComplete.
        SearchTracker.instance.start();

        showLoading();
        // Disposing the previous observer stops an older search from updating the screen after a
        // new one has begun.
        cancelSearch();

        resultsObserver = new DisposableObserver<List<FacadeTeaser>>() {
            // next result list
            @Override
            public void onNext(List<FacadeTeaser> teasers) {
                // The emitted list only decides between the empty state and the results;
                // showResults reads the teasers from searchResults itself.
                if (teasers == null || teasers.size() == 0) {
                    showEmptyState();
                } else {
                    showResults();
                    hideLoading();
                }
            }


            // search failed
            @Override
            public void onError(Throwable error) {
                Logger.error(TAG, "Error in Search Results Observer", error);

                showErrorButton();
                SearchTracker.instance.stop();
            }


            // search completed
            @Override
            public void onComplete() {
                SearchTracker.instance.stop();
            }
        };

        // results are delivered on the main thread scheduler
        searchResults.search(searchProperty, query)
                     .toObservable()
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(resultsObserver);
    }


    private void showResults() {
        // A copy of the teaser list is handed to the adapter, so the adapter gets a list of its
        // own.
        List<FacadeTeaser> teasers = new ArrayList<>(this.searchResults.getTeasers());

        if (this.adapter == null) {
            // The adapter is created once, with this activity as click listener; later searches
            // only replace its items.
            this.adapter = new TeaserAdapter(teasers, -1, "", "", null, null, this);

            binding.recyclerView.setAdapter(this.adapter);
        } else {
            adapter.setItems(teasers);
        }

        hideLoading();
    }


    private void cancelSearch() {
        if (this.resultsObserver != null) {
            // dispose the previous observer
            this.resultsObserver.dispose();
            this.resultsObserver = null;
        }
    }


    @Override
    public void onItemClick(int position) {
        if (!(adapter.getItem(position) instanceof FacadeTeaser)) {
            return;
        }

        final FacadeTeaser teaser = (FacadeTeaser) adapter.getItem(position);
        if (teaser.isValid()) {

            // A fresh task for the same property and query (50 items from offset 0) is run and
            // passed to StoryDetailsActivity as its teaser list source.
            SearchSyncTask task =
                    searchResults.runner.createSearchTask(searchProperty, query, 50, 0);

            this.searchResults.taskManager.run(task);

            NewsApplication.getTracker(this)
                           .track("Search", "read story", teaser.getTitle());

            // Don't track the search as abandoned
            clickedStory = true;

            StoryDetailsActivity.startWithTeaserListSource(this,
                                                           new StoryTeaserViewModel(teaser),
                                                           PropertyManager.getInstance(this)
                                                                          .getSearchDfpAdUnit(),
                                                           task,
                                                           null);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Focus is moved to the root view so the search view does not hold it when the screen
        // comes back.
        if (binding != null) {
            binding.getRoot().requestFocus();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscriptions are disposed so no callback reaches the destroyed activity.
        cancelSearch();
        if (slugSubscription != null) {
            slugSubscription.dispose();
        }
        // "Abandon" is tracked only when the activity is really finishing, not on recreation, and
        // only if no story was opened from the results.
        if (isFinishing() && !clickedStory) {
            NewsApplication.getTracker(this)
                           .track("Search", "Abandon", query);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // searchResults is null until the property arrives, so the model is saved only after that.
        // The other values are saved in every case.
        if (this.searchResults != null) {
            outState.putParcelable("extra_model", this.searchResults.getModel());
        }

        outState.putString("extra_search_query", this.query);
        outState.putString("extra_search_property", this.searchProperty);

        outState.putBoolean("extra_initial_query", this.initialQuery);
        outState.putBoolean("extra_search_clicked_story", this.clickedStory);

        super.onSaveInstanceState(outState);
    }
}
