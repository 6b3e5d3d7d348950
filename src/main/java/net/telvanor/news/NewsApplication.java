/*
 * Builds the app's shared objects once in onCreate: a Retrofit client, the Room database,
 * preferences, and the repositories and managers made from them. It hands them out in two ways.
 * View models come from viewModelFactory, which uses the viewModelCreators map; inject(Object)
 * sets fields on screens, views, loaders and services by checking the target's type. Other code
 * reaches this object through the static accessors, which cast the application context. It also
 * implements Analytics by writing each event to the log, together with the current section.
 */
package net.telvanor.news;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.rensara.android.kgbt.R;
import com.squareup.moshi.Moshi;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

import app.auth.AuthRepository;
import app.auth.NetworkSubscriptionsRepository;
import app.auth.NewsBriefRepository;
import app.auth.PropertyRepository;
import app.auth.PushTopicRepository;
import app.auth.RemoteConfigRepository;
import app.auth.SubscriptionsConfig;
import app.auth.SyncStoryRepository;
import app.auth.UserRepository;
import app.auth.WatchRepository;
import app.property.FeatureSpotlightManager;
import app.property.PrefsManager;
import app.property.PropertyManager;
import app.property.SearchComponent;
import app.property.SessionState;
import app.viewmodel.AppComponent;
import com.zaltevio.android.video.VideoUtil;
import app.watch.AppExecutors;
import app.watch.LiveDataCallAdapterFactory;
import net.telvanor.news.activity.FragmentInjectingActivity;
import net.telvanor.news.activity.MainViewModel;
import net.telvanor.news.api.AuthApi;
import net.telvanor.news.api.NewsBriefApi;
import net.telvanor.news.api.PropertyApi;
import net.telvanor.news.api.SubscriptionsApi;
import net.telvanor.news.api.WatchApi;
import net.telvanor.news.api.adapter.DateAdapter;
import net.telvanor.news.data.db.SinclairDb;
import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;
import net.telvanor.news.authentication.AuthenticationViewModel;
import net.telvanor.news.authentication.AuthenticationViewModelFactory;
import net.telvanor.news.debug.DebugSettingsViewModel;
import net.telvanor.news.debug.DebugSettingsViewModelFactory;
import net.telvanor.news.debug.NewsBriefOverrideViewModel;
import net.telvanor.news.debug.NewsBriefOverrideViewModelFactory;
import net.telvanor.news.explore.ExploreCategoryListProvider;
import net.telvanor.news.explore.ExploreFeedLoader;
import net.telvanor.news.explore.ExploreFeedLoaderInjector;
import net.telvanor.news.search.SearchActivity;
import net.telvanor.news.search.SearchActivityInjector;
import net.telvanor.news.search.SearchResults;
import net.telvanor.news.search.SearchResultsInjector;
import net.telvanor.news.settings.SettingsViewModel;
import net.telvanor.news.settings.SettingsViewModelFactory;
import net.telvanor.news.newsbrief.NewsBriefBlockingViewModel;
import net.telvanor.news.splash.RemoteConfigBlockingViewModel;
import net.telvanor.news.splash.SplashViewModel;
import net.telvanor.news.splash.SplashViewModelFactory;
import net.telvanor.news.story.StoryDetailViewModel;
import net.telvanor.news.story.StoryDetailViewModelFactory;
import net.telvanor.news.story.StoryDetailsActivity;
import net.telvanor.news.story.StoryDetailsActivityInjector;
import net.telvanor.news.subscriptions.PaywallViewModel;
import net.telvanor.news.subscriptions.PaywallViewModelFactory;
import net.telvanor.news.sync.SyncTaskService;
import net.telvanor.news.sync.SyncTaskServiceInjector;
import net.telvanor.news.traffic.TrafficViewModel;
import net.telvanor.news.view.ChimeInEmbedView;
import net.telvanor.news.view.FacebookRepository;
import net.telvanor.news.view.FacebookRepositoryInjector;
import net.telvanor.news.view.StoryBodyAdView;
import net.telvanor.news.view.StoryBodyAdViewInjector;
import net.telvanor.news.weather.WeatherContentViewModel;
import net.telvanor.news.weather.WeatherContentViewModelFactory;
import net.telvanor.news.weather.WeatherVideoViewModel;
import net.telvanor.news.weather.WeatherViewModel;
import net.telvanor.news.weather.WeatherViewModelFactory;
import net.telvanor.news.weather.WeatherViewModelInjector;
import net.telvanor.news.widget.WidgetInjector;
import net.telvanor.news.widget.WidgetService;
import newsfeed.NewsfeedFieldInjector;
import newsfeed.NewsfeedPresenter;
import newsfeed.TeaserItemFieldInjector;
import newsfeed.TeaserItemModel;
import watch.SyncBindings;
import watch.WatchDataModel;
import watch.WatchViewModel;
import watch.WatchViewModelProvider;

import app.ui.BaseDialogFragment;
import app.ui.BaseDialogFragmentInjector;
import app.ui.BaseFragment;
import app.ui.BaseFragmentInjector;
import app.ui.BaseLoaderFragment;
import app.ui.BaseLoaderFragmentInjector;
import app.ui.BasePreferenceFragment;
import app.ui.BasePreferenceFragmentInjector;
import app.viewmodel.ComponentInjector;
import app.viewmodel.ViewModelFactory;
import logging.Logger;
import net.telvanor.news.activity.BaseActivity;

/**
 * The application: creates the app's objects once and hands them to the screens that ask.
 */
public class NewsApplication extends Application implements ComponentInjector, Analytics {

    private static final String TAG = "NewsApplication";

    /**
     * Added to every event line by trackEvent. It is null until setCurrentSection is called, and
     * screen lines do not include it.
     */
    private String currentSection;

    /**
     * Maps each view model class to the Provider that makes it. registerViewModels fills it at the
     * end of onCreate.
     */
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelCreators = new HashMap<>();
    /**
     * Used by viewModelOf and handed to the base fragments, so activities and fragments build view
     * models through this one factory.
     */
    private final ViewModelProvider.Factory viewModelFactory = new ViewModelFactory(viewModelCreators);

    private Retrofit retrofit;
    private SinclairDb db;
    private PrefsManager prefsManager;
    private AppExecutors appExecutors;
    private RemoteConfigRepository remoteConfigRepository;
    private PropertyRepository propertyRepository;
    private WatchRepository watchRepository;
    private AuthRepository authRepository;
    private UserRepository userRepository;
    private SessionState sessionState;
    private NewsBriefRepository newsBriefRepository;
    private PushTopicRepository pushTopicRepository;
    private FeatureSpotlightManager featureSpotlightManager;
    private SubscriptionsConfig subscriptionsConfig;
    private SearchComponent searchComponent;
    private NetworkSubscriptionsRepository subscriptionsRepository;
    private SyncTaskManager syncTaskManager;
    private EndpointSyncRunner endpointSyncRunner;
    private SyncStoryRepository storyRepository;

    /**
     * Casts the application context, so an application of any other class throws
     * ClassCastException. The four accessors below return this same object, typed as the interface
     * each one names.
     */
    public static NewsApplication from(Context context) {
        return (NewsApplication) context.getApplicationContext();
    }

    public static Analytics getTracker(Context context) {
        return from(context);
    }

    public static Analytics getAnalytics(Context context) {
        return from(context);
    }

    public static ComponentInjector getComponent(Context context) {
        return from(context);
    }

    public static ComponentInjector getInjector(Context context) {
        return from(context);
    }

    /**
     * The order follows the constructor arguments. Retrofit and the database come before the
     * repositories built on them, remoteConfigRepository comes before the objects that take it,
     * subscriptionsConfig comes before searchComponent, and the sync runner and task manager come
     * before storyRepository.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        VideoUtil.setUserAgentName(getString(R.string.app_name));
        Moshi moshi = new Moshi.Builder().add(new DateAdapter()).build();
        // The callback executor delivers Retrofit callbacks on the main thread. Retrofit tries
        // call adapter factories in the order they are added, so LiveData return types go to the
        // first one, and RxJava types go to the second, which subscribes on the io scheduler. The
        // Moshi instance carries DateAdapter for date fields.
        retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.backend_url))
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        // Room's build() does not open the database file; it opens on the first query, and by
        // default Room rejects queries made on the main thread.
        db = Room.databaseBuilder(this, SinclairDb.class, "sinclair.db").build();
        prefsManager = PrefsManager.getInstance(this);
        appExecutors = new AppExecutors();
        remoteConfigRepository = new RemoteConfigRepository();
        propertyRepository = new PropertyRepository(db, retrofit.create(PropertyApi.class), prefsManager, appExecutors);
        watchRepository = new WatchRepository(db, retrofit.create(WatchApi.class), appExecutors);
        // One auth URL string is shared by the auth repository and the subscriptions repository.
        String authUrl = getString(R.string.auth_url);
        authRepository = new AuthRepository(db, retrofit.create(AuthApi.class), remoteConfigRepository, prefsManager,
                appExecutors, authUrl);
        userRepository = new UserRepository(db);
        sessionState = new SessionState();
        newsBriefRepository = new NewsBriefRepository(retrofit.create(NewsBriefApi.class), remoteConfigRepository, prefsManager);
        pushTopicRepository = new PushTopicRepository(this, db.pushTopicDao(), prefsManager, appExecutors);
        featureSpotlightManager = new FeatureSpotlightManager(remoteConfigRepository, prefsManager);
        subscriptionsConfig = new SubscriptionsConfig(remoteConfigRepository);
        searchComponent = new SearchComponent(subscriptionsConfig);
        subscriptionsRepository = new NetworkSubscriptionsRepository(retrofit.create(SubscriptionsApi.class), sessionState, authUrl);
        syncTaskManager = new SyncTaskManager(retrofit);
        endpointSyncRunner = new EndpointSyncRunner();
        storyRepository = new SyncStoryRepository(endpointSyncRunner, syncTaskManager, Schedulers.io());
        // The cast gives the lambda its target type, and the lambda reads the retrofit field only
        // when it is called.
        PropertyManager.createInstance(Schedulers.io(), (AppComponent) () -> retrofit, this);
        // Runs last; the registered lambdas read the fields when a view model is created, not at
        // registration.
        registerViewModels();
    }

    /** The view models that screens get, each with the objects it needs. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void registerViewModels() {
        // Makes a new instance on each call. ViewModelProvider keeps the result in the owner's
        // store, so one screen normally asks only once.
        viewModelCreators.put(MainViewModel.class, () -> new MainViewModel(propertyRepository));
        // The factories are put in as raw Provider so the map's Provider<ViewModel> value type is
        // accepted; the suppressed warnings come from these casts. The arguments are suppliers,
        // which read the fields lazily.
        viewModelCreators.put(SplashViewModel.class, (Provider) new SplashViewModelFactory(() -> propertyRepository,
                () -> remoteConfigRepository, () -> newsBriefRepository, () -> featureSpotlightManager,
                () -> pushTopicRepository, () -> prefsManager));
        // Wrapped so that each view model created here gets the newsroom URL set before it is
        // returned.
        viewModelCreators.put(SettingsViewModel.class, withNewsroomUrl(new SettingsViewModelFactory(() -> pushTopicRepository,
                () -> newsBriefRepository, () -> authRepository, () -> userRepository, () -> sessionState)));
        viewModelCreators.put(StoryDetailViewModel.class, withNewsroomUrl(new StoryDetailViewModelFactory(() -> storyRepository,
                () -> searchComponent, () -> subscriptionsConfig, () -> subscriptionsRepository,
                () -> remoteConfigRepository, () -> authRepository, () -> userRepository, () -> sessionState)));
        viewModelCreators.put(PaywallViewModel.class, (Provider) new PaywallViewModelFactory(() -> subscriptionsRepository,
                () -> userRepository));
        viewModelCreators.put(AuthenticationViewModel.class, withNewsroomUrl(new AuthenticationViewModelFactory(
                () -> authRepository, () -> userRepository, () -> sessionState)));
        viewModelCreators.put(DebugSettingsViewModel.class, (Provider) new DebugSettingsViewModelFactory(
                () -> propertyRepository, () -> remoteConfigRepository, () -> newsBriefRepository,
                () -> authRepository, () -> featureSpotlightManager));
        viewModelCreators.put(NewsBriefOverrideViewModel.class, (Provider) new NewsBriefOverrideViewModelFactory(
                () -> newsBriefRepository, () -> prefsManager));
        viewModelCreators.put(WeatherContentViewModel.class, (Provider) new WeatherContentViewModelFactory(
                () -> endpointSyncRunner, () -> syncTaskManager, () -> propertyRepository, () -> remoteConfigRepository));
        viewModelCreators.put(WeatherViewModel.class, (Provider) new WeatherViewModelFactory(() -> propertyRepository,
                () -> remoteConfigRepository));
        viewModelCreators.put(WatchViewModel.class, (Provider) new WatchViewModelProvider(() -> watchRepository,
                () -> propertyRepository));
        viewModelCreators.put(TrafficViewModel.class, () -> new TrafficViewModel(propertyRepository));
        // A constructor reference: the class is created with no arguments.
        viewModelCreators.put(RemoteConfigBlockingViewModel.class, RemoteConfigBlockingViewModel::new);
        viewModelCreators.put(NewsBriefBlockingViewModel.class, () -> new NewsBriefBlockingViewModel(newsBriefRepository, prefsManager));
    }

    /** The signed-in user's view models, with the newsroom URL their profile links start with. */
    private Provider<ViewModel> withNewsroomUrl(Provider<?> creator) {
        // Each get() asks the wrapped creator for a new view model, casts it to
        // AuthenticationViewModel, sets the URL read from string resources at that moment, and
        // returns it.
        return () -> {
            AuthenticationViewModel viewModel = (AuthenticationViewModel) creator.get();
            viewModel.setNewsroomUrl(getString(R.string.newsroom_url));
            return viewModel;
        };
    }

    /**
     * Branches are tried from top to bottom and only the first match runs, so a target that fits
     * two of these types receives only the earlier branch's fields.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void inject(Object target) {
        if (target instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) target;
            // The activity is both the store owner and the screen whose declared type argument
            // names the view model class.
            activity.viewModel = viewModelOf(activity, activity);
            activity.syncTaskManager = syncTaskManager;
        } else if (target instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) target;
            // Hands over the shared factory as well, so the fragment can make further view models
            // through the same creators.
            BaseFragmentInjector.setViewModelFactory(fragment, viewModelFactory);
            BaseFragmentInjector.setViewModel(fragment, viewModelOf(fragment, fragment));
        } else if (target instanceof BaseLoaderFragment) {
            BaseLoaderFragment fragment = (BaseLoaderFragment) target;
            BaseLoaderFragmentInjector.setViewModelFactory(fragment, viewModelFactory);
            BaseLoaderFragmentInjector.setViewModel(fragment, viewModelOf(fragment, fragment));
        } else if (target instanceof BaseDialogFragment) {
            BaseDialogFragment fragment = (BaseDialogFragment) target;
            BaseDialogFragmentInjector.setViewModelFactory(fragment, viewModelFactory);
            BaseDialogFragmentInjector.setViewModel(fragment, viewModelOf(fragment, fragment));
        } else if (target instanceof BasePreferenceFragment) {
            BasePreferenceFragment fragment = (BasePreferenceFragment) target;
            BasePreferenceFragmentInjector.setViewModelFactory(fragment, viewModelFactory);
            BasePreferenceFragmentInjector.setViewModel(fragment, viewModelOf(fragment, fragment));
        } else if (target instanceof StoryDetailsActivity) {
            StoryDetailsActivityInjector.injectStoryService((StoryDetailsActivity) target, endpointSyncRunner);
            StoryDetailsActivityInjector.injectContentSyncer((StoryDetailsActivity) target, syncTaskManager);
        } else if (target instanceof SearchActivity) {
            SearchActivityInjector.inject((SearchActivity) target, searchComponent);
        } else if (target instanceof SearchResults) {
            SearchResultsInjector.injectRunner((SearchResults) target, endpointSyncRunner);
            SearchResultsInjector.injectTaskManager((SearchResults) target, syncTaskManager);
        } else if (target instanceof StoryBodyAdView) {
            StoryBodyAdViewInjector.injectPropertyRepository((StoryBodyAdView) target, propertyRepository);
            StoryBodyAdViewInjector.injectRemoteConfigRepository((StoryBodyAdView) target, remoteConfigRepository);
        } else if (target instanceof WeatherVideoViewModel) {
            WeatherVideoViewModel viewModel = (WeatherVideoViewModel) target;
            WeatherViewModelInjector.setVideoRepository(viewModel, endpointSyncRunner);
            WeatherViewModelInjector.setSyncTaskManager(viewModel, syncTaskManager);
            WeatherViewModelInjector.setPropertyRepository(viewModel, propertyRepository);
            WeatherViewModelInjector.setRemoteConfigRepository(viewModel, remoteConfigRepository);
        } else if (target instanceof WatchDataModel) {
            SyncBindings.setEndpointSyncRunner((WatchDataModel) target, endpointSyncRunner);
            SyncBindings.setSyncTaskManager((WatchDataModel) target, syncTaskManager);
        } else if (target instanceof NewsfeedPresenter) {
            NewsfeedPresenter presenter = (NewsfeedPresenter) target;
            NewsfeedFieldInjector.injectEndpointSyncRunner(presenter, endpointSyncRunner);
            NewsfeedFieldInjector.injectSyncTaskManager(presenter, syncTaskManager);
            NewsfeedFieldInjector.injectTeaserService(presenter, searchComponent);
            NewsfeedFieldInjector.injectRemoteConfigRepository(presenter, remoteConfigRepository);
        } else if (target instanceof TeaserItemModel) {
            TeaserItemFieldInjector.injectTeaserService((TeaserItemModel) target, searchComponent);
        } else if (target instanceof ExploreFeedLoader) {
            ExploreFeedLoader loader = (ExploreFeedLoader) target;
            ExploreFeedLoaderInjector.setSyncFactory(loader, endpointSyncRunner);
            ExploreFeedLoaderInjector.setSyncTaskManager(loader, syncTaskManager);
            ExploreFeedLoaderInjector.setSearchComponent(loader, searchComponent);
            ExploreFeedLoaderInjector.setRemoteConfigRepository(loader, remoteConfigRepository);
        } else if (target instanceof SyncTaskService) {
            // Passes a supplier, so the service reads syncTaskManager when it calls it rather than
            // when it is injected.
            SyncTaskServiceInjector.injectSyncManager((SyncTaskService) target, () -> syncTaskManager);
        } else if (target instanceof WidgetService.TeaserViewsFactory) {
            WidgetInjector.setRetrofit((WidgetService.TeaserViewsFactory) target, retrofit);
            WidgetInjector.setPremiumChecker((WidgetService.TeaserViewsFactory) target, searchComponent);
        } else if (target instanceof FacebookRepository) {
            FacebookRepositoryInjector.injectSyncTaskManager((FacebookRepository) target, syncTaskManager);
            // The token is read from string resources on each injection.
            FacebookRepositoryInjector.injectAccessToken((FacebookRepository) target, getString(R.string.facebook_access_token));
        } else if (target instanceof ChimeInEmbedView) {
            ((ChimeInEmbedView) target).syncTaskManager = syncTaskManager;
        } else if (target instanceof ExploreCategoryListProvider) {
            // Matched only to log; no field is set.
            Logger.debug(TAG, "The explore categories need nothing handed in");
        } else if (!(target instanceof FragmentInjectingActivity)) {
            // Reached when no branch matched. A FragmentInjectingActivity that matches no branch
            // is left unchanged without an error; any other target throws.
            throw new IllegalArgumentException("Nothing to inject into " + target);
        }
    }

    /**
     * The view model of a screen declared as {@code Screen extends Base...<SomeViewModel>}, kept in
     * the screen's store.
     */
    @SuppressWarnings("unchecked")
    private <T extends ViewModel> T viewModelOf(ViewModelStoreOwner owner, Object screen) {
        // Walks up from the screen's runtime class and checks the first type argument of each
        // generic superclass. For example, with Screen extends BaseActivity<MainViewModel>, the
        // first step finds MainViewModel. With SubScreen extends Screen, SubScreen's superclass is
        // not parameterized, so the loop moves up to Screen and finds the same class there.
        Class<?> type = screen.getClass();
        while (type != null) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                // A type variable argument, such as the V in a class declared with extends
                // BaseActivity<V>, is not a Class, so the search continues upward. Past Object,
                // type becomes null and the method throws.
                if (argument instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) argument)) {
                    // Returns the instance already kept in the owner's ViewModelStore, or makes
                    // one through viewModelFactory and stores it.
                    return new ViewModelProvider(owner, viewModelFactory).get((Class<T>) argument);
                }
            }
            type = type.getSuperclass();
        }
        throw new IllegalArgumentException("No view model type on " + screen);
    }

    public String getCurrentSection() {
        return currentSection;
    }

    public void setCurrentSection(String currentSection) {
        this.currentSection = currentSection;
    }

    /**
     * String concatenation prints a null label or section as "null". For example,
     * trackEvent("video", "play") in section "news" logs "event: video / play / null in news".
     */
    @Override
    public void trackEvent(String category, String action, String label) {
        Logger.info(TAG, "event: " + category + " / " + action + " / " + label + " in " + currentSection);
    }

    @Override
    public void trackEvent(String category, String action) {
        trackEvent(category, action, null);
    }

    @Override
    public void track(String category, String action, Object label) {
        // String.valueOf turns a null label into "null" and any other object into its toString.
        trackEvent(category, action, String.valueOf(label));
    }

    /**
     * Not part of Analytics; it does the same as the two-argument trackEvent.
     */
    public void trackAction(String category, String action) {
        trackEvent(category, action, null);
    }

    @Override
    public void trackScreen(String screenName) {
        // Screen lines are written at info level without the current section.
        Logger.info(TAG, "screen: " + screenName);
    }

    public void trackPageView(String pageName) {
        trackScreen(pageName);
    }
}
