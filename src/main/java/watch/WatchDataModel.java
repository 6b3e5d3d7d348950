package watch;

import android.content.Context;

import androidx.databinding.BaseObservable;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;

import app.viewmodel.ComponentInjector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.telvanor.news.api.model.OldWatchResponse;
import net.telvanor.news.api.model.OldWatchTeaser;
import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;
import net.telvanor.news.sync.WatchSyncTask;

public class WatchDataModel extends BaseObservable {
	private static final String TAG = WatchDataModel.class.getSimpleName();

	private Scheduler scheduler;

	//region Sync Interface

	@Inject
	EndpointSyncRunner endpointSyncRunner;

	@Inject
	SyncTaskManager syncTaskManager;

	//endregion

	private OldWatchResponse response;
	private String stationId;
	private String sectionId;
	private int selectedIndex;

	private WatchSyncTask syncTask;
	private boolean syncStarted;
	private int pageOffset = 0;
	private List<OldWatchTeaser> pendingTeasers;

	WatchDataModel(Context context, ComponentInjector injector, Scheduler scheduler, OldWatchResponse savedModel, String stationId, String sectionId, int initialSelectedIndex) {
		injector.inject(this);

		this.scheduler = scheduler;
		response = savedModel;
		this.stationId = stationId;
		this.sectionId = sectionId;
		// The one-based initial position becomes a zero-based index, for example 1 becomes 0.
		this.selectedIndex = initialSelectedIndex - 1;
	}

	//region Data Interface Methods

	OldWatchResponse getResponse() {
		return response;
	}

	OldWatchTeaser resetToFirstTeaser() {
		selectedIndex = 0;

		if (response == null) {
			return null;
		}

		if (response.getTeasers() != null
				&& !response.getTeasers().isEmpty()) {
			return response.getTeasers().get(0);
		}
		return null;
	}

	/**
	 * Checks whether a teaser follows the selected one.
	 *
	 * @return true if the selected teaser is not the last teaser, false if this datamodel is not yet initialized
	 * or the current teaser is the last teaser.
	 */
	boolean hasNextTeaser() {
		if (response == null || response.getTeasers() == null) {
			return false;
		}

		// For 5 teasers this is true for indices 0 to 3.
		return selectedIndex < response.getTeasers().size() - 1;
	}

	/**
	 * Advances the selectedIndex and returns the next Watch Teaser in the list.
	 *
	 * @return the "next" teaser, or null if this datamodel is not yet initialized.
	 */
	OldWatchTeaser nextTeaser() {
		if (response != null
				&& (response.getTeasers() != null && selectedIndex < response.getTeasers().size() - 1)) {
			// Pre-increment: the index advances before the lookup, so this returns the teaser
			// after the current one.
			return response.getTeasers().get(++selectedIndex);
		}

		return null;
	}

	/**
	 * Returns the teaser at the given index, and updates the selected index to the
	 * specified value.
	 *
	 * @param index index to retrieve
	 * @return the teaser at the target index, if available.
	 */
	OldWatchTeaser teaserAt(int index) {
		// The index is stored even when there is no response.
		selectedIndex = index;

		if (response == null) {
			return null;
		}

		return response.getTeasers().get(selectedIndex);
	}

	/**
	 * Moves the {@code pendingTeasers} into the response and clears the pending list.
	 *
	 * @return a copy of the teasers that were pending for update to {@code response.teasers}
	 */
	List<OldWatchTeaser> takePendingTeasers() {
		if (pendingTeasers == null) {
			return null;
		}

		// The caller gets its own list, separate from the one appended to the response.
		List<OldWatchTeaser> rVal = new ArrayList<>(pendingTeasers);

		appendTeasers(pendingTeasers);
		pendingTeasers = null;

		return rVal;
	}

	void setPendingTeasers(List<OldWatchTeaser> pendingTeasers) {
		this.pendingTeasers = pendingTeasers;
	}

	boolean hasNoResponse() {
		return response == null;
	}

	int getSelectedIndex() {
		return selectedIndex;
	}

	OldWatchTeaser currentTeaser() {
		if (response == null
				|| response.getTeasers() == null
				|| response.getTeasers().size() == 0) {
			return null;
		}

		// Callers must keep selectedIndex within the teaser list; only an empty or missing list is
		// checked.
		return response.getTeasers().get(selectedIndex);
	}

	//endregion

	//region Async Teaser Loading Handling

	Observable<List<OldWatchTeaser>> loadTeasers() {
		// Create the sync task on first use
		if (syncTask == null) {
			createSyncTask();
		}

		pageOffset += 18;

		return syncTask.getObservable()
				.doOnSubscribe(this::runSync)
				.subscribeOn(scheduler);
	}

	private void runSync(Disposable ignored) throws Exception {
		syncTaskManager.run(syncTask);
		syncStarted = true;
	}

	//endregion

	void startOrRefreshSync() {
		if (syncTask == null) {
			return;
		}

		// Runs the task if loadTeasers has not; once it runs, loadNextPage asks it for the next page.
		if (!syncStarted) {
			syncTaskManager.run(syncTask);
			syncStarted = true;
		} else {
			syncTask.loadNextPage();
		}
	}

	void clearResponseTeasers() {
		if (response != null) {
			response.clearTeasers();
		}
	}

	//region Helpers

	private void appendTeasers(List<OldWatchTeaser> teasers) {
		if (response == null) {
			// Created on the first page when nothing was restored.
			response = new OldWatchResponse();
		}

		response.appendTeasers(teasers);
	}

	private void createSyncTask() {
		// Created once, with the page offset in effect at the first load and a page size of 18.
		syncTask = endpointSyncRunner.createTask(0, stationId, sectionId, 18, pageOffset, 0);
	}

	//endregion
}
