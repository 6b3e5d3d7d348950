/*
 * Holds the app-wide property configuration, loading it from a saved copy and from a network sync,
 * and derives newsfeed, ad-unit and section-page values from it. Construction runs init, which
 * builds both loaders and then subscribes to the cache load followed by the endpoint load. Each
 * delivery sets currentProperty, rebuilds the section index and offers the property to three
 * one-shot subjects. Each loader's observable is cached, and its sync starts only on the first
 * subscription for that loader. Getters return fallback values while no property has arrived.
 */
package app.property;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.rensara.android.kgbt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;
import connectivity.ConnectivityHelper;
import connectivity.ConnectivityMonitor;
import app.property.PrefsManager;
import app.viewmodel.AppComponent;
import app.viewmodel.ComponentInjector;
import net.telvanor.news.NewsApplication;
import net.telvanor.news.api.model.Ads;
import net.telvanor.news.api.model.LandingPageModel;
import net.telvanor.news.api.model.OldProperty;
import net.telvanor.news.api.model.OldSection;
import net.telvanor.news.api.model.OldSectionPageModel;
import net.telvanor.news.explore.ExploreCategoryViewModel;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.AsyncSubject;

import retrofit2.Retrofit;

public class PropertyManager {
	private static final String TAG = PropertyManager.class.getSimpleName();

	/**
	 * Built by getInstance or createInstance; only the first create call builds it, and later
	 * calls keep the existing instance.
	 */
	private static PropertyManager instance;

	/**
	 * Set by whichever loader delivered most recently; null until then, which is the case every
	 * getter below checks for.
	 */
	private OldProperty currentProperty = null;
	private boolean ready = false;

	private Observable<OldProperty> cacheObservable;
	private Observable<OldProperty> endpointObservable;
	net.telvanor.news.sync.SyncTaskManager cacheSync;
	net.telvanor.news.sync.EndpointSyncRunner endpointSync;
	private net.telvanor.news.sync.SavedPropertySyncTask cacheLoader;
	private net.telvanor.news.sync.PropertySyncTask endpointLoader;
	/**
	 * indexSections builds a new map and swaps the reference in one assignment, so readers see
	 * either the old map or the complete new one.
	 */
	private volatile Map<String, OldSection> sectionsByUrl;
	private OldProperty cacheProperty;
	private OldProperty endpointProperty;
	private DisposableObserver<OldProperty> cacheCallback;
	private DisposableObserver<OldProperty> endpointCallback;
	private Scheduler scheduler;
	private ConnectivityMonitor connectivityMonitor;
	private PrefsManager debugSettings;
	/**
	 * An AsyncSubject emits only its last value and only after onComplete, so subscribers that
	 * arrive before or after publishProperty receive the same single value.
	 */
	private AsyncSubject<String> slugSubject;
	private AsyncSubject<SiteInfo> siteSubject;
	private AsyncSubject<String> stationIdSubject;
	private AppComponent appComponent;
	/**
	 * Ensure each loader's sync starts once; they are reset whenever the matching loader is
	 * re-created.
	 */
	private boolean cacheSynced;
	private boolean endpointSynced;

	/**
	 * inject runs before init so whatever it sets is in place when the loads start.
	 */
	private PropertyManager(Scheduler scheduler, ComponentInjector injector, Context context) {
		injector.inject(this);
		init(scheduler, context);
	}

	/**
	 * appComponent must be non-null, because the sync step calls appComponent.getRetrofit().
	 */
	public PropertyManager(Scheduler scheduler, AppComponent appComponent, Context context) {
		this.appComponent = appComponent;
		init(scheduler, context);
	}

	/**
	 * Order matters: the subjects and the section map must exist before a load can call
	 * publishProperty or indexSections, and both loaders must exist before the load methods
	 * subscribe to their observables.
	 */
	private void init(Scheduler scheduler, Context context) {
		slugSubject = AsyncSubject.create();
		siteSubject = AsyncSubject.create();
		stationIdSubject = AsyncSubject.create();
		connectivityMonitor = ConnectivityHelper.getMonitor(context);
		debugSettings = PrefsManager.getInstance(context);
		sectionsByUrl = new HashMap<>();
		this.scheduler = scheduler;
		initEndpointLoader(context);
		initCacheLoader(context);

		// Load cached property immediately
		loadCachedProperty(context);

		// Load endpoint property
		loadEndpointProperty(context);
	}

	/**
	 * The first call builds the instance on the IO scheduler, which starts both loads; later calls
	 * return it and ignore the context.
	 */
	public static PropertyManager getInstance(Context context) {
		if (instance == null) {
            // Use injector by default
			createInstance(Schedulers.io(), NewsApplication.from(context.getApplicationContext()), context);
		}
		return instance;
	}

	private static void createInstance(Scheduler scheduler, ComponentInjector injector, Context context) {
		if (instance == null) {
			instance = new PropertyManager(scheduler, injector, context);
		}
	}

    public static void createInstance(Scheduler scheduler, AppComponent appComponent, Context context) {
        if (instance == null) {
            instance = new PropertyManager(scheduler, appComponent, context);
        }
    }
	public OldProperty getProperty() {
		return currentProperty;
	}

	// The loaded property's site domain, or null before one is loaded (UrlUtils)
	static String loadedDomain() {
		// Reads the static field without creating an instance, so it returns null rather than
		// starting loads when no instance exists yet.
		OldProperty property = instance != null ? instance.getProperty() : null;
		return property != null && property.getApp() != null ? property.getApp().getDomain() : null;
	}

	public String getZip() {
		if (getProperty() != null)
			return getProperty().getApp().getZip();
		else
			return "";
	}

	/**
	 * With no property this gets url "/", size 0, a formatted empty DFP unit, and the Gemini unit
	 * of a new Ads together with that Ads.
	 */
	public LandingPageModel createLandingPageModel() {
		return new LandingPageModel(getNewsfeedUrl(), getTeaserListSize(), getDfpAdUnit(), getGeminiAdUnit(), getAds());
	}

	public String getNewsfeedUrl() {
		if (getProperty() != null) {
			return getProperty().getNewsfeed().getUrl();
		} else {
			return "/";
		}
	}

	public int getTeaserListSize() {
		if (getProperty() != null) {
			return getProperty().getNewsfeed().getTeaserListSize();
		} else {
			return 0;
		}
	}

	public String getDfpAdUnit() {
		Ads ads = getAds();
		// When a loaded newsfeed has no Ads, an empty string is formatted instead.
		return AdUtils.formatAdUnit(ads != null ? ads.getDfpAdUnit() : "");
	}

	public String getGeminiAdUnit() {
		Ads ads = getAds();
		// May be null if the newsfeed carries no ads, even though getAds never returns null for a
		// missing property.
		return ads != null ? ads.getGeminiAdUnitAndroid() : null;
	}

	/**
	 * A new Ads is returned only when no property is loaded; a loaded newsfeed can still yield
	 * null.
	 */
	public Ads getAds() {
		if (getProperty() != null)
			return getProperty().getNewsfeed().getAds();
		else
			return new Ads();
	}

	/**
	 * Builds a URL-to-section map from the explore list, filling empty ad units in place on the
	 * section objects. Sections and subsections take their own Ads' units; a subsection without
	 * Ads inherits the parent's unit and Ads instead. Duplicate URLs keep the first one seen, and
	 * a parent is always added before its subsections.
	 */
	private void indexSections() {
		// Without a property or explore list, the previous index stays as it was.
		if(getProperty() != null && getProperty().getExplore() != null) {
			Map<String, OldSection> sectionsByUrl = new HashMap<>();
			// Add main sections
			for(OldSection section : getProperty().getExplore()) {
				if (TextUtils.isEmpty(section.getDfpAdUnit()) && section.getAds() != null)
					section.setDfpAdUnit(section.getAds().getDfpAdUnit());
				if (TextUtils.isEmpty(section.getGeminiAdUnitAndroid()) && section.getAds() != null)
					section.setGeminiAdUnitAndroid(section.getAds().getGeminiAdUnitAndroid());
				if(!sectionsByUrl.containsKey(section.getUrl()))
					sectionsByUrl.put(section.getUrl(), section);
				// Add Subsections
				if(section.getSections() != null) {
					for(OldSection subSection : section.getSections()) {
						// Order: the subsection's own Ads, then the parent's unit value, then the
						// parent's Ads. Example: an empty unit, null Ads and a parent unit "x"
						// give the subsection "x" plus the parent's Ads.
						if (TextUtils.isEmpty(subSection.getDfpAdUnit())) {
							if (subSection.getAds() != null) {
								subSection.setDfpAdUnit(subSection.getAds().getDfpAdUnit());
							} else if (!TextUtils.isEmpty(section.getDfpAdUnit())) {
								subSection.setDfpAdUnit(section.getDfpAdUnit());
								subSection.setAds(section.getAds());
							} else if (section.getAds() != null) {
								subSection.setDfpAdUnit(section.getAds().getDfpAdUnit());
								subSection.setAds(section.getAds());
							}
						}

						// When the DFP step above copied the parent's Ads onto the subsection, the
						// first branch here now takes the Gemini unit from those Ads and skips the
						// parent's Gemini field.
						if (TextUtils.isEmpty(subSection.getGeminiAdUnitAndroid())) {
							if (subSection.getAds() != null) {
								subSection.setGeminiAdUnitAndroid(subSection.getAds().getGeminiAdUnitAndroid());
							} else if (!TextUtils.isEmpty(section.getGeminiAdUnitAndroid())) {
								subSection.setGeminiAdUnitAndroid(section.getGeminiAdUnitAndroid());
								subSection.setAds(section.getAds());
							} else if (section.getAds() != null) {
								subSection.setGeminiAdUnitAndroid(section.getAds().getGeminiAdUnitAndroid());
								subSection.setAds(section.getAds());
							}
						}

						// A URL seen earlier, even on a top-level section, is not overwritten.
						if(!sectionsByUrl.containsKey(subSection.getUrl())) {
							sectionsByUrl.put(subSection.getUrl(), subSection);
						}
					}
				}
			}
			// The swap happens only after the whole map is built.
			this.sectionsByUrl = sectionsByUrl;
		}
	}

	/**
	 * A previous endpoint observer is disposed first so a stale load cannot overwrite the property
	 * after this one starts.
	 */
	private void loadEndpointProperty(Context context) {
		Logger.d(TAG, "Loading splash screen...");

		// Clear previous callback if necessary
		clearEndpointLoad();
		// Reset load
		endpointCallback = new DisposableObserver<OldProperty>() {

			@Override
			public void onNext(OldProperty property) {
				onLoaded(property);
			}

			// currentProperty is set before indexSections and publishProperty because both read
			// it.
			public void onLoaded(OldProperty property) {
				Logger.d(TAG, property.getApp().getDomain() + " Property loaded from endpoint");
				// Load latest property
				currentProperty = property;
				endpointProperty = property;
				indexSections();
				publishProperty(property);
			}

			@Override
			public void onError(Throwable e) {
				Logger.d(TAG, "Error loading property", e);
				// A failed endpoint load re-runs the cache load so the saved property is published
				// again.
				loadCachedProperty(context);
			}

			@Override
			public void onComplete() {
				Logger.d(TAG, "Done loading property");
			}
		};
		// Load property
		getEndpointObservable(context).subscribe(endpointCallback);
	}

	/**
	 * Errors here are only logged; there is no further fallback.
	 */
	private void loadCachedProperty(Context context) {
		Logger.d(TAG, "Loading property from cache...");
		// Clear previous callback if necessary
		clearCacheLoad();
		// Reset load
		cacheCallback = new DisposableObserver<OldProperty>() {

			@Override
			public void onNext(OldProperty property) {
				onLoaded(property);
			}

			// The cache and endpoint observers both write currentProperty, so whichever calls
			// onNext later decides the value.
			public void onLoaded(OldProperty property) {
				Logger.d(TAG, property.getApp().getDomain() + " Property loaded from cache");

				// Load latest property
				currentProperty = property;
				cacheProperty = property;

				indexSections();
				publishProperty(property);
			}

			@Override
			public void onError(Throwable e) {
				Logger.d(TAG, "Error loading property from cache", e);
			}

			@Override
			public void onComplete() {
				Logger.d(TAG, "Done loading property from Cache");
			}
		};

		// Load property
		getCacheObservable(context).subscribe(cacheCallback);
	}

	/**
	 * Each subject completes at most once. The checks read the passed property, and the emitted
	 * values come from currentProperty, which onLoaded has just set to it. Example: a first
	 * property with a domain but an empty slug completes only siteSubject; a later property with a
	 * slug then completes the slug and station-id subjects.
	 */
	private void publishProperty(OldProperty property) {
		if (!slugSubject.hasComplete() && !TextUtils.isEmpty(property.getApp().getSiteSlug())) {
			slugSubject.onNext(currentProperty.getApp().getSiteSlug());
			slugSubject.onComplete();
		}
		if (!siteSubject.hasComplete() && !TextUtils.isEmpty(property.getApp().getDomain())) {
			siteSubject.onNext(new SiteInfo(currentProperty.getApp().getSiteSlug(), property.getApp().getDomain()));
			siteSubject.onComplete();
		}
		// The station id is gated on a non-empty slug, not on the station id itself.
		if (!stationIdSubject.hasComplete() && !TextUtils.isEmpty(property.getApp().getSiteSlug())) {
			stationIdSubject.onNext(currentProperty.getApp().getStationId());
			stationIdSubject.onComplete();
		}
	}

	// Clear any previous callback bindings
	private void clearCacheLoad() {
		if(cacheCallback != null) {
			// Disposing stops the old observer from receiving anything more from its observable.
			cacheCallback.dispose();
			cacheCallback = null;
		}
	}

	// Clear any previous callback bindings
	private void clearEndpointLoad() {
		if(endpointCallback != null) {
			endpointCallback.dispose();
			endpointCallback = null;
		}
	}

	private void initEndpointLoader(Context context) {
		endpointLoader = new net.telvanor.news.sync.PropertySyncTask(context);
		// cache() subscribes upstream once and replays its emissions to every later subscriber.
		endpointObservable = endpointLoader.getObservable().cache();
	}

	private void initCacheLoader(Context context) {
		cacheLoader = new net.telvanor.news.sync.SavedPropertySyncTask(context);
		cacheObservable = cacheLoader.getObservable().cache();
	}

	/**
	 * If the current loader already holds a value, a new loader and observable replace it and the
	 * flag resets, so every later load runs a fresh sync. Otherwise the existing cached observable
	 * is reused. subscribeOn moves the subscription, and with it the doOnSubscribe sync start,
	 * onto the scheduler.
	 */
	private Observable<OldProperty> getEndpointObservable(Context context) {
		// Re-create the loader and allow a new sync run
		if (endpointLoader.hasValue()) {
			initEndpointLoader(context);
			endpointSynced = false;
		}

		return endpointObservable
			.doOnSubscribe(disposable -> {
				// Keeps the sync from starting twice when the same observable is subscribed again
				// before its loader holds a value.
				if (!endpointSynced) {
					endpointSynced = true;
					//noinspection ConstantConditions
					runSync(endpointLoader, appComponent.getRetrofit());
				}
			})
			.subscribeOn(scheduler);
	}

	private Observable<OldProperty> getCacheObservable(Context context) {
		// Same re-creation rule as the endpoint loader, applied to the saved-property loader.
		if (cacheLoader.hasValue()) {
			initCacheLoader(context);
			cacheSynced = false;
		}

		return cacheObservable
			.doOnSubscribe(disposable -> {
				if (!cacheSynced) {
					cacheSynced = true;
					//noinspection ConstantConditions
					runSync(cacheLoader, appComponent.getRetrofit());
				}
			})
			.subscribeOn(scheduler);
	}

	public void runSync(net.telvanor.news.sync.SyncTask syncTask, Retrofit retrofit) {
		runSyncTasks(new net.telvanor.news.sync.SyncTask[] { syncTask }, retrofit);
	}

	/**
	 * Calls sync on each task in array order, merges the resulting observables and discards their
	 * items. The observer disposes itself on completion or on the first error, which also ends the
	 * merge. An empty array completes at once.
	 */
	public void runSyncTasks(net.telvanor.news.sync.SyncTask[] tasks, Retrofit retrofit) {
		List taskRuns = new ArrayList<>();

		for (net.telvanor.news.sync.SyncTask syncTask : tasks) {
			taskRuns.add(syncTask.sync(retrofit));
		}

		Logger.d(TAG, "Running sync tasks");

		Observable.merge(taskRuns).subscribe(new DisposableObserver<Object>() {
			@Override
			public void onError(Throwable e) {
				dispose();
			}

			@Override
			public void onComplete() {
				dispose();
			}

			@Override
			public void onNext(Object obj) {
				// Do nothing
			}
		});
	}

	public OldSectionPageModel getSectionPage(ExploreCategoryViewModel model) {
		if(getProperty() != null && model != null) {
			// Looks up the section by its exact URL; returns null when the URL is not indexed.
			OldSection section = sectionsByUrl.get(model.getSectionUrl());
			if(section != null)
				return new OldSectionPageModel(section, getProperty().getApp().getDomain());
		}
		return null;
	}

	/**
	 * An exact indexed path wins. Otherwise a path with exactly two segments gets a generated page
	 * that uses the property-wide ad units. Example: an unindexed "/news/local" gives path
	 * "/news/local" and title "local". Any other segment count returns null.
	 */
	public OldSectionPageModel getSectionPageFromUri(Uri uri) {
		if(getProperty() != null && uri != null && !TextUtils.isEmpty(uri.getPath())) {
			OldSection section = sectionsByUrl.get(uri.getPath());
			if(section != null) {
				OldSectionPageModel sectionPage = new OldSectionPageModel(section, getProperty().getApp().getDomain());
				sectionPage.setPath(uri.getPath());
				return sectionPage;
			} else if(uri.getPathSegments().size() == 2) {
				// Create a section page for a path that is not configured in the property file
				OldSectionPageModel sectionPage = new OldSectionPageModel();
				sectionPage.setPath(uri.getPath());
				sectionPage.setTitle(uri.getPathSegments().get(1));
				sectionPage.setDomain(getProperty().getApp().getDomain());
				sectionPage.setDfpAdUnit(getDfpAdUnit());
				sectionPage.setGeminiAdUnit(getGeminiAdUnit());
				return sectionPage;
			}
		}
		return null;
	}

	/**
	 * Returns null both for an unindexed path and for an indexed section without Ads.
	 */
	public Ads getAdsForPath(String path) {
		if(path != null) {
			OldSection section = sectionsByUrl.get(path);
			if (section != null) {
				return section.getAds();
			}
		}

		return null;
	}

	public Ads getWeatherAds(Context context) {
		// The weather path is tried first; the news weather path is used only when the first
		// lookup gives null.
		Ads ads = getAdsForPath(context.getResources().getString(R.string.in_app_linking_weather_path));
		if(ads == null) {
			ads = getAdsForPath(context.getResources().getString(R.string.in_app_linking_news_weather_path));
		}
		return ads;
	}

	public String getDfpAdUnitForPath(String path) {
		// When the path is not indexed, an empty string is what gets formatted.
		String dfpAdUnit = "";
		if(path != null) {
			OldSection section = sectionsByUrl.get(path);
			if(section != null)
				dfpAdUnit = section.getDfpAdUnit();
		}
		return AdUtils.formatAdUnit(dfpAdUnit);
	}

	/**
	 * When debug is enabled, the slug stored in debug settings is emitted at once, bypassing the
	 * property; otherwise the caller waits on slugSubject and errors are logged.
	 */
	public Disposable subscribeSiteSlug(Consumer<String> onSuccess) {
		if (debugSettings.getBoolean(R.string.settings_debug_enabled, false))
			return Observable.just(debugSettings.getString(R.string.settings_debug_property_file_site_slug)).subscribe(onSuccess);
		else
			return subscribeSiteSlug(onSuccess, PropertyManager::logIdentifierError);
	}

	private static void logIdentifierError(Throwable error) throws Exception {
		Logger.e(TAG, "Error getting property identifier", error);
	}

	/**
	 * Late subscribers still get the slug, because the subject replays it after completion.
	 */
	public Disposable subscribeSiteSlug(Consumer<String> onSuccess, Consumer<Throwable> onError) {
		return slugSubject.subscribe(onSuccess, onError);
	}

	public Disposable subscribeSite(Consumer<SiteInfo> onNext) {
		return siteSubject.subscribe(onNext);
	}

	public Disposable subscribeStationId(Consumer<String> onSuccess) {
		return stationIdSubject.subscribe(onSuccess);
	}

	public static String getStationName() {
		if (!TextUtils.isEmpty("kgbt")) return "kgbt";
		return "valleycentral";
	}

	/**
	 * Returns null without a property, unlike getDfpAdUnit, which formats an empty string.
	 */
	public String getWatchDfpAdUnit() {
		OldProperty property = getProperty();
		if (property != null && property.getApp() != null)
			return AdUtils.formatAdUnit(property.getApp().getWatchDfpAdUnit());
		return null;
	}

	public String getSearchDfpAdUnit() {
		OldProperty property = getProperty();
		if (property != null && property.getApp() != null)
			return AdUtils.formatAdUnit(property.getApp().getSearchDfpAdUnit());
		return null;
	}

	public String getWatchSection() {
		// "/" is returned when no property or watch section is set.
		String section = "/";
		Logger.i(TAG, "Getting Watch Section");
		OldProperty property = getProperty();
		if (property != null && property.getApp() != null && !TextUtils.isEmpty(property.getApp().getWatchSection())) {
			Logger.i(TAG, "Watch Section Available");
			section = property.getApp().getWatchSection();
		}
		return section;
	}

	public boolean isGADemographicsEnabled() {
		Logger.i(TAG, "Checking if GA Demographics is Enabled");
		boolean gaEnabled = false;
		OldProperty property = getProperty();
		if (property != null && property.getApp() != null) {
			gaEnabled = property.getApp().getEnableGADemographics();
		}
		return gaEnabled;
	}

	public boolean isNewsfeedLivestreamEnabled() {
		Logger.i(TAG, "Checking if newsfeed livestream is Enabled");
		OldProperty currentProperty = getProperty();

		/* Feature flag */
		if(debugSettings.getBoolean(R.string.settings_debug_enabled, false)) {
			if(debugSettings.getBoolean(R.string.settings_debug_livestream_newsfeed_feature_flag, false)) {
				return true;
			}
		}

		if(currentProperty != null && currentProperty.getApp() != null) {
			return currentProperty.getApp().getNewsfeedLivestreamEnabled();
		}

		return false;
	}

	public boolean isNativeDfpEnabled() {
		Logger.i(TAG, "Checking if Native DFP is Enabled");
		boolean enabled = false;
		OldProperty property = getProperty();
		if (property != null && property.getApp() != null) {
			enabled = property.getApp().getNativeDfpEnabled();
		}
		return enabled;
	}


	/**
	 * A non-static inner class, so each instance refers to its PropertyManager. The slug may be
	 * empty, because siteSubject completes on a non-empty domain alone.
	 */
	public class SiteInfo {
		private String siteSlug;
		private String domain;

		public SiteInfo(String siteSlug, String domain) {
			this.siteSlug = siteSlug;
			this.domain = domain;
		}

		public String getSiteSlug() { return siteSlug; }
		public String getDomain() { return domain; }
	}
}
