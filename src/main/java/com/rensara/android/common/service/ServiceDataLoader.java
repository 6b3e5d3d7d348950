/*
 * AsyncTaskLoader that caches its last non-null result. Starting delivers the cached result or
 * forces a load, and stopping cancels the load in flight. Resetting also clears the cache, so the
 * next start loads again.
 */
package com.rensara.android.common.service;

import androidx.loader.content.AsyncTaskLoader;

import com.rensara.android.common.BarringtonApplication;
import com.rensara.android.common.dto.settings.AppConfig;

/**
 * Runs the callbacks' load off the main thread; an exception becomes the callbacks' error result.
 * The last result is kept and delivered again when the loader restarts.
 */
public class ServiceDataLoader<T> extends AsyncTaskLoader<T> {

    public interface ExtendedLoaderCallbacks<T> {
        T onLoadInBackground();

        T onExceptionInBackground(Exception ex);

        void onLoadCanceled();
    }

    /**
     * Result holder carrying either an AppConfig or the exception that kept it from loading.
     */
    public static class ServiceData {
        private AppConfig appConfig;
        private Exception exception;

        public ServiceData(AppConfig appConfig) {
            this.appConfig = appConfig;
        }

        public ServiceData(Exception exception) {
            this.exception = exception;
        }

        public boolean hasException() {
            return exception != null;
        }

        public AppConfig getAppConfig() {
            return appConfig;
        }
    }

    private final ExtendedLoaderCallbacks<T> mCallbacks;
    private T mData;

    public ServiceDataLoader(BarringtonApplication application, ExtendedLoaderCallbacks<T> callbacks) {
        super(application);
        mCallbacks = callbacks;
    }

    @Override
    public T loadInBackground() {
        try {
            return mCallbacks.onLoadInBackground();
        } catch (Exception ex) {
            // Whatever onExceptionInBackground returns is delivered like a normal result; if it
            // throws, the exception is not caught here.
            return mCallbacks.onExceptionInBackground(ex);
        }
    }

    @Override
    public void onCanceled(T data) {
        // Only notifies the callbacks; the canceled data is not cached.
        mCallbacks.onLoadCanceled();
    }

    @Override
    public void deliverResult(T data) {
        // Cached even while stopped, so onStartLoading can deliver it later without reloading.
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        // A null result is never reused, so a load that produced null runs again on every start.
        if (mData != null) {
            deliverResult(mData);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        mData = null;
    }
}
