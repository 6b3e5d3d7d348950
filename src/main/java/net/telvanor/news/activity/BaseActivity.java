/*
 * Gives each screen activity a view model and a sync task manager through public fields, which the
 * application's inject sets. If homeAsUpEnabled is already set when onPostCreate runs, it turns on
 * the action bar's up button. On each onStart, when alertsEnabled is set and alertsRecyclerView
 * exists, it runs an AlertSyncTask on syncTaskManager and shows the result on the main thread
 * through an inner adapter. The subscription lasts from onStart to onStop. Snackbar requests are
 * routed to the error bar.
 */
package net.telvanor.news.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensara.android.kgbt.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemAlertBindingImpl;
import app.property.AppConfig;
import app.property.UrlUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import logging.Logger;
import net.telvanor.news.alerts.AlertModel;
import net.telvanor.news.sync.AlertSyncTask;
import net.telvanor.news.sync.SyncTaskManager;
import snackbar.SnackbarListener;

/**
 * An activity with a view model handed in by the application, an up button when asked, and the
 * alerts list: the station's alerts (/alert/{property}), each opening its link in the app. Its tabs
 * show their error bar through it.
 *
 * @param <VM> the view model of the screen
 */
public abstract class BaseActivity<VM extends ViewModel> extends FragmentInjectingActivity
        implements SnackbarListener {

    public VM viewModel;
    public SyncTaskManager syncTaskManager;
    /**
     * Read in onPostCreate, which runs after onCreate, so subclasses set it during onCreate.
     */
    protected boolean homeAsUpEnabled;
    protected ViewGroup contentLayout;
    protected boolean alertsEnabled;
    protected RecyclerView alertsRecyclerView;
    private Disposable alertsSubscription;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (homeAsUpEnabled && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both the flag and the view are needed; the alerts reload on every start, not only the
        // first.
        if (alertsEnabled && alertsRecyclerView != null) {
            loadAlerts();
        }
    }

    @Override
    protected void onStop() {
        // Disposed before super.onStop, so a result that arrives after the activity stops is not
        // shown.
        if (alertsSubscription != null) {
            alertsSubscription.dispose();
            alertsSubscription = null;
        }
        super.onStop();
    }

    @Override
    public void showSnackbar(int containerId, String message, int duration, String action,
                             View.OnClickListener actionListener, boolean dismissable) {
        // Forwards every argument unchanged to showError.
        showError(containerId, message, duration, action, actionListener, dismissable);
    }

    @Override
    public void onRetry() {
        hideError();
    }

    private void loadAlerts() {
        AlertSyncTask task = new AlertSyncTask(AppConfig.INSTANCE.getFlavor());
        // Subscribes before handing the task to syncTaskManager, so the subscriber is already in
        // place when the task runs. A failure is only logged, and any list already shown stays as
        // it was.
        alertsSubscription = task.getObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showAlerts(response.data),
                        error -> Logger.error("BaseActivity", "Failed loading alerts", error));
        syncTaskManager.run(task);
    }

    private void showAlerts(List<AlertModel> alerts) {
        // The layout manager is set only once; later loads reuse it and just swap the adapter.
        if (alertsRecyclerView.getLayoutManager() == null) {
            alertsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        alertsRecyclerView.setAdapter(new AlertsAdapter(alerts != null ? alerts : new ArrayList<>()));
    }

    private void openAlert(AlertModel alert) {
        // An alert without a URL does nothing on tap.
        if (alert.getUrl() != null) {
            // setPackage limits the intent to this app's own activities. If none of them handles
            // the link, startActivity throws ActivityNotFoundException.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtils.toInAppLink(alert.getUrl())))
                    .setPackage(getPackageName()));
        }
    }

    private class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.AlertHolder> {
        private final List<AlertModel> alerts;

        AlertsAdapter(List<AlertModel> alerts) {
            this.alerts = alerts;
        }

        @NonNull
        @Override
        public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            ItemAlertBindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_alert, parent, false);
            return new AlertHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull AlertHolder holder, int position) {
            AlertModel alert = alerts.get(position);
            holder.binding.setAlert(alert);
            // Applies the bound values immediately rather than on the next frame, so a recycled
            // row does not briefly show the previous alert.
            holder.binding.executePendingBindings();
            // The listener is set again on each bind and captures this position's alert, so a
            // recycled row opens the alert it now shows.
            holder.itemView.setOnClickListener(v -> openAlert(alert));
        }

        @Override
        public int getItemCount() {
            return alerts.size();
        }

        class AlertHolder extends RecyclerView.ViewHolder {
            final ItemAlertBindingImpl binding;

            AlertHolder(ItemAlertBindingImpl binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
