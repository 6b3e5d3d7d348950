/*
 * Times one search with SystemClock.elapsedRealtime. start() records the time, and stop() logs the
 * elapsed milliseconds once.
 */
package app.property;

import android.os.SystemClock;

import logging.Logger;

/**
 * Times one search, from the request to its results.
 */
public final class SearchTracker {

    public static final SearchTracker instance = new SearchTracker();

    /**
     * -1 means nothing is being timed, so stop() without start() logs nothing.
     */
    private long startTime = -1;

    private SearchTracker() {
    }

    public synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        if (startTime >= 0) {
            Logger.info("SearchTracker", "Search took " + (SystemClock.elapsedRealtime() - startTime) + " ms");
            startTime = -1;
        }
    }
}
