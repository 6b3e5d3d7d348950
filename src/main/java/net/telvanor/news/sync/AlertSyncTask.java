/*
 * Sync task that loads alerts for one filter through AlertsAPI and emits the response as its
 * value. The filter is part of the task tag, so each filter gets its own tag, and the period
 * passed to SyncTask is 0.
 */
package net.telvanor.news.sync;

import io.reactivex.Observable;

import java.util.Locale;

import net.telvanor.news.alerts.AlertModel;
import net.telvanor.news.api.AlertsAPI;
import net.telvanor.news.api.model.DataResponse;

import retrofit2.Retrofit;

public class AlertSyncTask extends SyncTask<DataResponse<AlertModel>> {
    private final String alertFilter;

    public AlertSyncTask(String alertFilter) {
        super(String.format(Locale.US, "AlertSyncTask:%s", new Object[]{alertFilter}), 0);
        this.alertFilter = alertFilter;
    }

    @Override
    protected Observable<DataResponse<AlertModel>> fetch(Retrofit retrofit) {
        return retrofit.create(AlertsAPI.class).getAlerts(this.alertFilter);
    }
}
