/*
 * Loads and holds the newsfeed data for the fragment. The landing-page teaser lists come from sync
 * tasks and, when the feature is enabled, are zipped with the live video status into one wrapper,
 * whose contents are then written into a LandingPageModel that the fragment reads back. Fields are
 * injected in the constructor, and the site slug and station id arrive later through
 * PropertyManager subscriptions. A load requested before the slug is known is answered by a
 * BehaviorSubject that is filled once the slug arrives. A live status puts a livestream teaser at
 * the head of the first list, and removeLivestreamTeaser and hasLivestreamTeaser look only at that
 * slot.
 */
package newsfeed;

import android.text.TextUtils;

import com.rensara.android.kgbt.R;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import app.auth.RemoteConfigRepository;
import app.viewmodel.ComponentInjector;

import app.property.PropertyManager;
import app.property.SearchComponent;

import logging.Logger;
import app.property.PrefsManager;

import java.util.List;

import javax.inject.Inject;

import net.telvanor.news.api.model.Ads;
import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.FacadeTeaserList;
import net.telvanor.news.api.model.LandingPageModel;
import net.telvanor.news.api.model.TeaserListVideoStatusWrapper;
import net.telvanor.news.api.model.VideoStatus;
import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.LandingPageSyncTask;
import net.telvanor.news.sync.SyncTaskManager;
import net.telvanor.news.sync.VideoStatusSyncTask;

public class NewsfeedPresenter {
  private static final String logTag = NewsfeedPresenter.class.getSimpleName();

  /**
   * Creates the sync tasks for the landing page, video status and section endpoints.
   */
  @Inject
  EndpointSyncRunner endpointSyncRunner;

  /**
   * Runs the sync tasks.
   */
  @Inject SyncTaskManager syncTaskManager;

  @Inject SearchComponent teaserService;

  @Inject RemoteConfigRepository remoteConfigRepository;

  private LandingPageModel landingPageModel;

  /**
   * Set when loadTeaserLists runs before any site slug is known; from then on each slug delivery
   * triggers a fetch that publishes into the subject.
   */
  private boolean teaserListsRequested;

  private String siteSlug;
  private String stationId;

  /**
   * A BehaviorSubject replays the latest lists to new subscribers, so a caller that subscribed
   * while waiting for the slug still gets the result published later.
   */
  private io.reactivex.subjects.BehaviorSubject<List<FacadeTeaserList>> teaserListsSubject = io.reactivex.subjects.BehaviorSubject.create();

  private Scheduler scheduler;
  private PropertyManager propertyManager;
  private PrefsManager debugSettings;

  public NewsfeedPresenter(
          ComponentInjector componentInjector,
          Scheduler scheduler,
          LandingPageModel landingPageModel,
          PropertyManager propertyManager,
          PrefsManager debugSettings) {
    componentInjector.inject(this);
    this.scheduler = scheduler;
    this.landingPageModel = landingPageModel;
    this.propertyManager = propertyManager;
    // These consumers only store the slug and station id; until the first slug arrives,
    // loadTeaserLists falls back to the subject.
    this.propertyManager.subscribeSiteSlug(teaserListsFlow());
    this.propertyManager.subscribeStationId(stationIdFlow());
    this.debugSettings = debugSettings;
  }
  private io.reactivex.functions.Consumer<String> teaserListsFlow() {
    return siteSlug -> {
      this.siteSlug = siteSlug;
      // A slug change fetches again only after a load has been requested while the slug was
      // missing.
      if (teaserListsRequested) {
        reloadTeaserLists();
      }
    };
  }

  private io.reactivex.functions.Consumer<String> stationIdFlow() {
    return stationId -> {
      this.stationId = stationId;
    };
  }

  /**
   * Use to notify a change in underlying observable
   * @param teaserLists List of fetched/cached teaser lists
   */
  private void publishTeaserLists(List<FacadeTeaserList> teaserLists) {
    teaserListsSubject.onNext(teaserLists);
  }

  private void reloadTeaserLists() {
    // Errors are forwarded to the subject, which terminates it: current and later subscribers get
    // the error, and later onNext calls are not delivered.
    fetchTeaserLists().subscribe(this::publishTeaserLists, teaserListsSubject::onError);
  }

  public Observable<List<FacadeTeaserList>> loadTeaserLists() {
    // With a slug the lists are fetched directly; without one the caller gets the subject, which
    // emits once a slug arrives and the reload publishes.
    if (siteSlug != null) {
      return fetchTeaserLists();
    } else {
      teaserListsRequested = true;
      return cachedTeaserLists();
    }
  }

  private Observable<List<FacadeTeaserList>> cachedTeaserLists() {
    return teaserListsSubject;
  }

  /**
   * Fetches teaser lists from remote repository
   * @return Observable emitting list of teaser lists
   */
  private Observable<List<FacadeTeaserList>> fetchTeaserLists() {
    LandingPageSyncTask landingPageTask = endpointSyncRunner.landingPageTask(
            siteSlug,
            landingPageModel.getPath(),
            landingPageModel.getTeaserListSize());

    // The task runs from doOnSubscribe, so nothing is fetched until something subscribes, and each
    // new subscription runs the task again; subscribeOn moves that work onto the injected
    // scheduler.
    return landingPageTask.getObservable()
            .doOnSubscribe(disposable -> runLandingPageTask(landingPageTask, disposable))
            .subscribeOn(scheduler);
  }

  private void runLandingPageTask(LandingPageSyncTask landingPageTask, io.reactivex.disposables.Disposable disposable) throws Exception {
    syncTaskManager.run(landingPageTask);
  }

  public Single<VideoStatus> videoStatus() {
    // The task is created when videoStatus is called, using the stationId known at that moment;
    // the value check and the run happen later, on subscription.
    VideoStatusSyncTask videoStatusSyncTask = endpointSyncRunner.videoStatusTask(stationId);
    return Single.defer(() -> fetchVideoStatus(videoStatusSyncTask))
            .subscribeOn(scheduler);
  }

  private SingleSource<VideoStatus> fetchVideoStatus(VideoStatusSyncTask videoStatusSyncTask)
          throws Exception {
    // When the status task already has a value, that value is reused instead of starting a second
    // run.
    if (videoStatusSyncTask.hasValue()) {
      return Single.just(videoStatusSyncTask.getValue());
    }

    syncTaskManager.run(videoStatusSyncTask);
    // firstOrError makes the task's first emitted status the Single's value; if the stream
    // completes without emitting, the Single fails.
    return videoStatusSyncTask.getObservable()
            .doOnNext(NewsfeedPresenter::logLiveStatus)
            .firstOrError();
  }

  private static void logLiveStatus(VideoStatus videoStatus) throws Exception {
    Logger.info(logTag, "LiveStatusEndpoint isLive: " + videoStatus.getIsLive());
  }

  public Observable<TeaserListVideoStatusWrapper> loadTeaserListsWithStatus(){
    Observable<VideoStatus> liveStatusSingle;
    VideoStatus videoStatus = new VideoStatus();
    // Three cases: with the livestream off, the result is a default VideoStatus; in debug mode
    // with the force flag, it is a status marked live and no call is made; otherwise the real
    // status is fetched, and any error falls back to the default status.
    if(propertyManager.isNewsfeedLivestreamEnabled()){
      if(debugSettings.getBoolean(R.string.settings_debug_enabled, false) &&
              debugSettings.getBoolean(R.string.settings_debug_livestream_newsfeed_force_endpoint_on, false)){
        VideoStatus preBackupVS = new VideoStatus();
        preBackupVS.setIsLive(true);
        liveStatusSingle = Observable.just(preBackupVS);
      }
      else{
        liveStatusSingle = videoStatus().toObservable()
                .onErrorReturn(throwable -> {
                  Logger.warn(logTag,"Error in video status call for landing page",throwable);
                  return videoStatus;
                });
      }
    }
    else{
      liveStatusSingle = Observable.just(videoStatus);
    }
    // zip pairs the first lists with the first status; because the status side emits only once, at
    // most one wrapper is produced even if the subject later emits more lists.
    return Observable.zip(
            loadTeaserLists(),
      liveStatusSingle,
      TeaserListVideoStatusWrapper::new
      );
  }

  LandingPageModel landingPageModel(){return landingPageModel;}

  List<FacadeTeaserList> teaserListsOf(){return landingPageModel.getTeaserLists();}

  public void applyTeaserListsWithStatus(TeaserListVideoStatusWrapper model){
    // The model is overwritten on every apply, so a livestream teaser inserted earlier is replaced
    // along with the old lists.
    landingPageModel.setTeaserLists(model.getTeaserLists());
    landingPageModel.setVideoStatus(model.getVideoStatus());
    VideoStatus videoStatus = model.getVideoStatus();
    // A live status adds a teaser at index 0 of the first list; its thumbnail is the status
    // thumbnail, or the configured placeholder when that is null or empty.
    if(videoStatus.getIsLive()){
      String thumbnailUrlBackup = landingPageModel.getVideoStatus().getThumbURL();
      String thumbnailUrl = TextUtils.isEmpty(thumbnailUrlBackup) ?
              propertyManager.getProperty().getApp().getLiveVideoPlaceholderImageUrl():
              thumbnailUrlBackup;
      FacadeTeaser  livestreamTeaser  = new FacadeTeaser();
      livestreamTeaser.setIsLivestreamTeaser(true);
      livestreamTeaser.setVideoThumbnailUrl(thumbnailUrl);
      livestreamTeaser.setVideoUrl(propertyManager.getProperty().getApp().getLiveNewsUrl());
      // Requires at least one teaser list in the applied model.
      landingPageModel.getTeaserLists().get(0).addTeaser(0,livestreamTeaser);
    }
  }

  boolean hasTeaserLists() {
    return landingPageModel.hasTeaserLists();
  }

  public String dfpAdUnit(){return landingPageModel.getDfpAdUnit();}

  String geminiAdUnit(){return landingPageModel.getGeminiAdUnit();}

  int adViewType() {
    if (propertyManager.isNativeDfpEnabled()) {
      return 7;
    }
    return 4;
  }

  public Ads adsConfig() {
    return landingPageModel.getAds();
  }

  public void removeLivestreamTeaser() {
    FacadeTeaserList firstTeaserList = landingPageModel.getTeaserLists().get(0);
    // The head item is removed only when it is the livestream teaser, so a second call leaves
    // normal teasers in place.
    if(firstTeaserList != null && firstTeaserList.getTeaser(0) != null && firstTeaserList.getTeaser(0).getIsLivestreamTeaser()) {
      landingPageModel.getTeaserLists().get(0).removeTeaser(0);
    }
  }
  public boolean hasLivestreamTeaser() {
    // A null model, null lists or an empty list all count as having no livestream teaser.
    if(landingPageModel==null || landingPageModel.getTeaserLists()==null || landingPageModel.getTeaserLists().size()<=0){return false;}
    FacadeTeaserList firstTeaserList = landingPageModel.getTeaserLists().get(0);
    if(firstTeaserList == null || firstTeaserList.getTeaser(0) == null)
    {return false;}
    return firstTeaserList.getTeaser(0).getIsLivestreamTeaser();
  }

  public String siteUrl() {
    // Returns the full URL of the site root when the remote config enables it, and null otherwise.
    if (remoteConfigRepository.isSiteUrlEnabled()) {
      return app.property.UrlUtils.toFullUrl("/");
    }
    return null;
  }
}
