/*
 * Static setters that assign SearchResults' runner and taskManager from another package, replacing
 * any earlier value.
 */
package net.telvanor.news.search;

import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;

/**
 * Sets SearchResults' package-private fields from outside the package.
 */
public final class SearchResultsInjector {

    /**
     * A null argument is stored as is.
     */
    public static void injectRunner(SearchResults results, EndpointSyncRunner runner) {
        results.runner = runner;
    }

    public static void injectTaskManager(SearchResults results, SyncTaskManager taskManager) {
        results.taskManager = taskManager;
    }
}
