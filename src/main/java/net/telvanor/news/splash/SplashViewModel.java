/*
 * Drives the splash screen by tracking three readiness flags and exposing their conjunction as
 * splashCompleted: property ready, dismiss countdown finished and remote config ready. Setting a
 * flavor makes propertyLiveData load that property through the repository, and flavor loads the
 * site slug whenever the property-ready flag changes. The dismiss countdown runs on a main-looper
 * Handler, and each start call restarts it rather than stacking a second one; a loaded splash ad
 * starts it at one second. Callers then ask for the blocking model, which is chosen by priority.
 * They also ask for a deep-link intent built from the launch arguments, whose link type is
 * classified once from configured path lists and then cached.
 */
package net.telvanor.news.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.rensara.android.kgbt.R;
import com.google.android.gms.ads.AdSize;

import ads.AdListener;
import ads.AdManager;
import ads.AdRequest;
import ads.AdViewHolder;
import app.auth.NewsBriefRepository;
import app.auth.PropertyRepository;
import app.auth.PushTopicRepository;
import app.auth.RemoteConfigRepository;
import logging.Logger;
import app.property.AdUtils;
import app.property.AppConfig;
import app.property.FeatureSpotlightManager;
import app.property.PrefsManager;
import app.util.CombineKt;
import app.watch.Resource;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.telvanor.news.api.model.Property;
import net.telvanor.news.newsbrief.NewsBriefModel;

public final class SplashViewModel extends ViewModel {
	public static final Companion Companion = new Companion();

	private final PropertyRepository propertyRepository;
	private final RemoteConfigRepository remoteConfigRepository;
	private final NewsBriefRepository newsBriefRepository;
	private final FeatureSpotlightManager featureSpotlightManager;
	private final PushTopicRepository pushTopicRepository;
	private final PrefsManager prefsManager;

	/**
	 * Set only by parseArguments. Together with fromPushNotification, it keeps deep-link and push
	 * launches out of the news brief launch count.
	 */
	private boolean isDeeplinking;
	private boolean fromPushNotification;
	private Uri deepLinkUri;
	/**
	 * Created lazily on the main looper by startDismissCountdown, so the countdown callback, and
	 * its LiveData setValue, runs on the main thread.
	 */
	private Handler handler;
	/**
	 * Shared by every posted CountdownRunnable; when it runs, it marks countdownCompleted true.
	 */
	private final Function0<Unit> countdownCallback;

	/**
	 * Path lists keyed by deep-link type number, filled through setDeepLinkPaths and read by the
	 * path matchers. A later put for the same type replaces the earlier list.
	 */
	private final HashMap<Integer, List<String>> deepLinkPaths = new HashMap<>();
	/**
	 * Cached result of getDeepLinkType. It stays null until the first classification, after which
	 * changes to the path lists no longer affect it.
	 */
	private Integer deepLinkType;
	/**
	 * Id passed to the feature spotlight lookup, and marked seen when a spotlight is returned.
	 */
	private int featureSpotlightId;

	// === GETTERS ===
	public final boolean isDeeplinking() {
		return isDeeplinking;
	}

	public final Uri getDeepLinkUri() {
		return deepLinkUri;
	}

	public final LiveData<Resource<Property>> getPropertyLiveData() {
		return propertyLiveData;
	}

	public final LiveData<String> getFlavor() {
		return flavor;
	}

	/**
	 * The combine call maps propertyReady, countdownCompleted and remoteConfigReady to
	 * SplashCompletedCombiner's a, b and c in that order. It reports true only once all three are
	 * true.
	 */
	public final LiveData<Boolean> getSplashCompleted() {
		return splashCompleted;
	}

	public final PropertyRepository getPropertyRepository() {
		return propertyRepository;
	}

	public SplashViewModel(PropertyRepository propertyRepository,
						   RemoteConfigRepository remoteConfigRepository,
						   NewsBriefRepository newsBriefRepository,
						   FeatureSpotlightManager featureSpotlightManager,
						   PushTopicRepository pushTopicRepository,
						   PrefsManager prefsManager) {
		this.propertyRepository = propertyRepository;
		this.remoteConfigRepository = remoteConfigRepository;
		this.newsBriefRepository = newsBriefRepository;
		this.featureSpotlightManager = featureSpotlightManager;
		this.pushTopicRepository = pushTopicRepository;
		this.prefsManager = prefsManager;
		// Field initializers run before this body, so countdownCompleted already exists when the
		// callback is built; the callback only touches it when it runs.
		this.countdownCallback = new Function0<Unit>() {
			@Override
			public Unit invoke() {
				countdown();
				return Unit.INSTANCE;
			}

			public final void countdown() {
				Logger.debug("SplashViewModel", "Splash Countdown is Completed");
				countdownCompleted.setValue(true);
			}
		};
	}

	// === PROPERTY LOADING ===
	private final MutableLiveData<String> flavorSource = new MutableLiveData<>();
	/**
	 * Holds whether a flavor had been set at the time onPropertyReady was called. It feeds both
	 * splashCompleted and the flavor lookup.
	 */
	private final MutableLiveData<Boolean> propertyReady = new MutableLiveData<>();
	private final MutableLiveData<Boolean> remoteConfigReady = new MutableLiveData<>();
	/**
	 * Set true only by the countdown callback. stopDismissCountdown cancels a pending countdown
	 * but does not reset this flag.
	 */
	private final MutableLiveData<Boolean> countdownCompleted = new MutableLiveData<>();

	/**
	 * Each new flavor value swaps in a fresh LiveData from PropertyRepository.loadProperty, and
	 * switchMap stops forwarding the previous one.
	 */
	private final LiveData<Resource<Property>> propertyLiveData = Transformations
			.switchMap(flavorSource, new Function() {
				@Override
				public final Object apply(Object input) {
					return loadProperty((String) input);
				}

				public final LiveData<Resource<Property>> loadProperty(String flavor) {
					PropertyRepository propertyRepo = SplashViewModel.this.getPropertyRepository();
					return propertyRepo.loadProperty(flavor);
				}
			});

	// === FLAVOR ===
	private final LiveData<String> flavor = Transformations.switchMap(propertyReady, new Function() {
		@Override
		public final Object apply(Object input) {
			return loadSiteSlug((Boolean) input);
		}

		// The ready value is ignored. Every change to propertyReady, true or false, requests the
		// site slug for the AppConfig flavor, not for the flavor passed to setFlavor.
		public final LiveData<String> loadSiteSlug(Boolean ready) {
			return SplashViewModel.this.getPropertyRepository().getSiteSlug(AppConfig.Companion.getFlavor());
		}
	});

	// === COMPLETION CHECK ===
	private final LiveData<Boolean> splashCompleted = CombineKt.combineAndCompute(
			propertyReady,
			countdownCompleted,
			remoteConfigReady,
			SplashCompletedCombiner.INSTANCE
	);

	// === METHODS ===
	public final void setFlavor(String flavor) {
		Logger.debug("SplashViewModel", "Setting Flavor");
		// setValue must be called on the main thread. The new value triggers a property load
		// through propertyLiveData.
		flavorSource.setValue(flavor);
	}

	public final void onPropertyReady() {
		Logger.debug("SplashViewModel", "Property is Ready");
		// Records false when no flavor has been set yet, which keeps splashCompleted false; for
		// example, calling this before setFlavor stores false.
		propertyReady.setValue(flavorSource.getValue() != null);
	}

	// === REMOTE CONFIG ===

	public final void registerRemoteConfigCallbacks() {
		// Both callbacks do the same thing, so remote config counts as ready whichever one the
		// repository invokes.
		this.remoteConfigRepository.addCallbacks(
				new Function0<Unit>() {
					@Override
					public Unit invoke() {
						this.onRemoteConfigReady();
						return Unit.INSTANCE;
					}

					public final void onRemoteConfigReady() {
						setRemoteConfigReady();
					}
				},
				new Function0<Unit>() {
					@Override
					public Unit invoke() {
						this.onRemoteConfigReady();
						return Unit.INSTANCE;
					}

					public final void onRemoteConfigReady() {
						setRemoteConfigReady();
					}
				}
		);
	}

	private final void setRemoteConfigReady() {
		Logger.debug("SplashViewModel", "Remote Config Values are Ready, Activating Fetched and Updating LiveData Value");
		// Activation comes before the flag, so observers reacting to remoteConfigReady read the
		// activated values.
		this.remoteConfigRepository.activateFetched();
		this.remoteConfigReady.setValue(true);
	}

	// === DFP ===
	public final void loadSplashAd(final Function1<? super AdViewHolder, Unit> successCallback,
								   final Function1<? super String, Unit> failureCallback) {
		Logger.debug("SplashViewModel", "Attempting to load DFP Ad");
		// Kept final because the failure callback hands this suffix back to the caller.
		final String adUnitIdSuf = AdUtils.getAdUnitSuffix("Splash");

		AdRequest adRequest = new AdRequest.Builder(AdSize.LARGE_BANNER,
				new AdListener.Callback() {
					@Override
					public void onAdLoaded(AdViewHolder ad) {
						Logger.debug("SplashViewModel", "DFP Ad Loaded Successfully");
						successCallback.invoke(ad);
						// Success is reported before the one-second countdown starts; the failure
						// branch starts no countdown here.
						SplashViewModel.this.startDismissCountdown(1000L);
					}

					@Override
					public void onAdFailed(String error) {
						Logger.error("SplashViewModel", "Failed to load Splash Screen DFP Ad: " + error);
						failureCallback.invoke(adUnitIdSuf);
					}
		}).setAdUnit(adUnitIdSuf).build();

		AdManager.getInstance().load(adRequest);
	}

	// === BLOCKING MODELS ===
	public final boolean shouldShowNewsBriefSignUp() {
		if (!this.remoteConfigRepository.isNewsBriefEnabled()) {
			return false;
		} else {
			NewsBriefModel newsBriefModel = this.remoteConfigRepository
					.getRemoteConfigModel("news_brief_model", NewsBriefModel.class);

			// Without a stored model the threshold becomes Integer.MAX_VALUE, which the int launch
			// count can at most equal, so in practice the sign-up is not shown.
			int signUpLaunchThreshold = newsBriefModel != null
									  ? newsBriefModel.getSignUpLaunchThreshold()
									  : Integer.MAX_VALUE;

			// Example: a threshold of 3, a launch count of 3 and an unset seen flag give true.
			// Once the seen flag is true, the result stays false whatever the count.
			return !prefsManager.getBoolean("has_seen_news_brief_sign_up", false)
					&& prefsManager.getInt("news_brief_sign_up_launch_count", 0) >= signUpLaunchThreshold;
		}
	}

	public final BlockingModel getBlockingModel() {
		BlockingModel blockingModel;
		Logger.debug("SplashViewModel", "Getting Splash Blocking Model");

		// Checks run in priority order and the first hit wins: deprecation, then required upgrade,
		// then news brief sign-up, then feature spotlight. The result is null when the spotlight
		// lookup returns null.
		if (this.remoteConfigRepository.isDeprecated()) {
			Logger.debug("SplashViewModel", "Returning Remote Config Deprecation Model, App is Deprecated");
			blockingModel = this.remoteConfigRepository
					.getRemoteConfigModel("app_deprecation_model",
							RemoteConfigDeprecationModel.class);

		} else if (this.remoteConfigRepository.isUpgradeRequired()) {
			Logger.debug("SplashViewModel", "Returning Remote Config Upgrade Model, App Needs Updating");
			blockingModel = this.remoteConfigRepository
					.getRemoteConfigModel("app_upgrade_model",
							RemoteConfigUpgradeModel.class);

		} else if (this.shouldShowNewsBriefSignUp()) {
			Logger.debug("SplashViewModel", "Returning Newsbrief Signup Model");
			blockingModel = this.newsBriefRepository.getNewsBriefModel();

		} else {
			Logger.debug("SplashViewModel", "Attempting to Return Feature Spotlight Model");

			FeatureSpotlightBlockingModel model
					= FeatureSpotlightManager.getFeatureSpotlight(this.featureSpotlightManager,
					this.featureSpotlightId, false, 2, null);

			// The spotlight is marked seen only when one is actually returned.
			if (model != null) {
				this.featureSpotlightManager.markSeen(this.featureSpotlightId);
			}
			blockingModel = model;
		}
		return blockingModel;
	}

	public final void startDismissCountdown(long delayMillis) {
		Logger.debug("SplashViewModel", "Starting Dismiss Countdown for " + delayMillis + " milliseconds");

		// Because the handler is created lazily, calling stopDismissCountdown before any start has
		// nothing to cancel.
		if (this.handler == null) {
			this.handler = new Handler(Looper.getMainLooper());
		}

		// Clearing all pending callbacks first makes each call restart the countdown. For example,
		// a 2000 ms start followed 500 ms later by a 1000 ms start fires once, at 1500 ms.
		this.handler.removeCallbacksAndMessages(null);

		this.handler.postDelayed(new CountdownRunnable(this.countdownCallback), delayMillis);
	}

	// Defaults the delay to 2000 ms when bit 0 of the mask is set
	public static void startDismissCountdown(SplashViewModel viewModel, long delayMillis, int mask, Object marker) {
		// Example: mask 1 with delayMillis 500 starts a 2000 ms countdown, while mask 0 keeps the
		// 500 ms delay.
		if ((mask & 1) != 0) {
			delayMillis = 2000L;
		}

		viewModel.startDismissCountdown(delayMillis);
	}

	public final void stopDismissCountdown() {
		Logger.debug("SplashViewModel", "Stopping Dismiss Countdown");
		Handler handler;

		if ((handler = this.handler) != null) {
			// Passing null removes every callback and message this handler has queued, including
			// any pending countdown.
			handler.removeCallbacksAndMessages(null);
		}
	}

	public final void parseArguments(Bundle arguments) {
		Logger.debug("SplashViewModel", "Parsing Arguments");

		// A null bundle leaves the earlier values untouched. Missing keys give a null URI and
		// false flags.
		if (arguments != null) {
			this.deepLinkUri = arguments.getParcelable("extra_deeplink_uri");
			this.isDeeplinking = arguments.getBoolean("extra_is_deeplinking", false);
			this.fromPushNotification = arguments.getBoolean("extra_from_push_notification", false);
		}
	}

	public final void subscribeToPushTopic(String siteSlug) {
		this.pushTopicRepository.subscribe(siteSlug);
	}

	public final void incrementNewsBriefLaunchCount() {
		// Only ordinary launches count. Deep-link and push launches, or a disabled news brief,
		// leave the stored count unchanged.
		if (!this.isDeeplinking() && !this.fromPushNotification
				&& this.remoteConfigRepository.isNewsBriefEnabled()) {

			// Reads the count, adds one and writes it back with putInt and apply, so a stored
			// count of 2 becomes 3.
			int launchCount = this.prefsManager.getInt("news_brief_sign_up_launch_count", 0) + 1;
			Logger.debug("SplashViewModel", "Incrementing News Brief Launch Count to " + launchCount);

			this.prefsManager.putInt("news_brief_sign_up_launch_count", launchCount);
			this.prefsManager.apply();
		}
	}

	public final void setDeepLinkPaths(int type, List<String> paths) {
		Logger.debug("SplashViewModel", "Setting Deep Link Paths");
		this.deepLinkPaths.put(type, paths);
	}

	public final Intent getDeepLinkIntent() {
		Logger.debug("SplashViewModel", "Getting Deep Link Intent");

		Intent deepLinkIntent = new Intent();
		// The data URI may be null. Extras are added only when createDeepLinkBundle returns a
		// bundle.
		deepLinkIntent.setData(this.deepLinkUri);

		Bundle deepLinkBundle = createDeepLinkBundle();
		if (deepLinkBundle != null) {
			deepLinkIntent.putExtras(deepLinkBundle);
		}

		return deepLinkIntent;
	}

	private final Bundle createDeepLinkBundle() {
		Bundle bundle;

		// Returns null unless the launch is a deep link with a URI. Types 1, 4, 5, 6 and 7 pick a
		// tab, while types 2, 3 and 8 yield an empty bundle with no navigation tab.
		if (this.isDeeplinking() && this.deepLinkUri != null) {
			bundle = new Bundle();

			int deepLinkType = this.getDeepLinkType();

			switch(deepLinkType) {
				case 1:
					bundle.putInt("deep_link_nav_model", R.id.tab_weather);
					break;

				case 4:
					bundle.putInt("deep_link_nav_model", R.id.tab_watch);
					break;

				case 5:
					bundle.putInt("deep_link_nav_model", R.id.tab_newsfeed);
					break;

				case 6:
				case 7:
					bundle.putInt("deep_link_nav_model", R.id.tab_explore);
					break;
			}

		} else {
			bundle = null;
		}

		return bundle;
	}

	public final int getDeepLinkType() {
		Integer type;
		Logger.debug("SplashViewModel", "Getting Deep Link Type");

		// A cached type returns at once. Otherwise the checks run in a fixed order and the first
		// match wins, so a path listed under both type 3 and type 1 is classified 3.
		if ((type = this.deepLinkType) != null) {
			return type;
		} else if (this.matchesDeepLinkType3()) {
			type = 3;
		} else if (this.matchesTrafficPath()) {
			type = 2;
		} else if (this.matchesWeatherPath()) {
			type = 1;
		} else if (this.matchesDeepLinkType4()) {
			type = 4;
		} else if (this.matchesDeepLinkType5()) {
			type = 5;
		} else if (this.isOneSegmentPath()) {
			type = 6;
		} else if (this.isTwoSegmentPath()) {
			type = 7;
		} else {
			type = 8;
		}

		this.deepLinkType = type;
		return type;
	}

	public final String getDeepLinkAnalyticsCategory() {
		Logger.debug("SplashViewModel", "Getting Deep Link Analytics Category");
		return this.fromPushNotification ? "Push" : "Deep Link";
	}

	// === HELPER METHODS ===
	private final boolean matchesDeepLinkType3() {
		// Compares the whole URI path against the type 3 list. With no URI the path is null, which
		// matches only if the list contains null.
		List<String> paths = this.deepLinkPaths.get(3);

		boolean pathMatch;
		if (paths != null) {
			Uri uri = this.deepLinkUri;
			String path = uri != null ? uri.getPath() : null;
			pathMatch = paths.contains(path);
		} else {
			pathMatch = false;
		}

		return pathMatch;
	}

	private final boolean matchesTrafficPath() {
		// Same whole-path test as matchesDeepLinkType3, run against the type 2 list.
		List<String> paths = this.deepLinkPaths.get(2);

		boolean pathMatch;
		if (paths != null) {
			Uri uri = this.deepLinkUri;
			String path = uri != null ? uri.getPath() : null;
			pathMatch = paths.contains(path);
		} else {
			pathMatch = false;
		}

		return pathMatch;
	}

	private final boolean matchesWeatherPath() {
		// Same whole-path test, run against the type 1 list.
		List<String> paths = this.deepLinkPaths.get(1);

		boolean pathMatch;
		if (paths != null) {
			Uri uri = this.deepLinkUri;
			String path = uri != null ? uri.getPath() : null;
			pathMatch = paths.contains(path);
		} else {
			pathMatch = false;
		}

		return pathMatch;
	}

	private final boolean matchesDeepLinkType4() {
		List<String> paths = this.deepLinkPaths.get(4);

		boolean pathMatch;
		if (paths != null) {
			Uri uri = this.deepLinkUri;
			String path = uri != null ? uri.getPath() : null;
			pathMatch = paths.contains(path);
		} else {
			pathMatch = false;
		}

		return pathMatch;
	}

	private final boolean matchesDeepLinkType5() {
		boolean typeFiveUri = false;
		Uri uri = this.deepLinkUri;

		// Requires more than two path segments before any prefix test, so /news/local/story can
		// match a listed /news while /news/local cannot.
		if (uri != null && uri.getPath() != null && uri.getPathSegments().size() > 2) {
			List<String> paths = this.deepLinkPaths.get(5);

			if (paths != null) {
				// A configured path matches when the link's path begins with it
				for (String candidate : paths) {
					if (this.deepLinkUri.getPath().startsWith(candidate)) {
						typeFiveUri = true;
						break;
					}
				}
			}
		}

		return typeFiveUri;
	}

	private final boolean isOneSegmentPath() {
		if (this.deepLinkUri == null) {
			return false;
		} else {
			return this.deepLinkUri.getPathSegments().size() == 1;
		}
	}

	private final boolean isTwoSegmentPath() {
		if (this.deepLinkUri == null) {
			return false;
		} else {
			return this.deepLinkUri.getPathSegments().size() == 2;
		}
	}

	public static final class Companion {
		private Companion() {}
	}
}
