/*
 * Holds the story shown on a detail screen and derives from it the display text, share text, URLs,
 * media checks, analytics labels and a video player model. A story arrives through fetchStory,
 * whose repository callback stores it with setStory. setStory fires premiumTrigger, and switchMap
 * turns that into storyLiveData. getPaywallState combines user info, storyLiveData and the session
 * state, so a change in any of them recomputes which overlay, if any, covers a premium story.
 * setDfpAdUnit must run before getDfpAdUnit or createVideoPlayerModel, or they throw.
 */
package net.telvanor.news.story;

import android.text.TextUtils;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import app.auth.AuthRepository;
import app.auth.RemoteConfigRepository;
import app.auth.StoryRepository;
import app.auth.SubscriptionsConfig;
import app.auth.SubscriptionsRepository;
import app.auth.UserRepository;

import app.property.AdUtils;
import app.property.SearchComponent;
import app.property.SessionState;
import app.property.UrlUtils;

import app.util.CombineKt;
import app.util.ObserveOnceKt;

import com.zaltevio.android.ui.gallery.GalleryItem;
import com.zaltevio.android.ui.gallery.GalleryVideo;
import com.zaltevio.android.video.VideoPlayerModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import net.telvanor.news.api.model.Ads;
import net.telvanor.news.api.model.AnalyticsInfo;
import net.telvanor.news.api.model.FacadeStory;
import net.telvanor.news.authentication.AuthenticationViewModel;
import net.telvanor.news.authentication.AuthenticationModel;
import net.telvanor.news.authentication.UserInfo;

public final class StoryDetailViewModel extends AuthenticationViewModel {
   /**
    * The one shared story that every getter reads at call time; only setStory assigns it, so many
    * getters return null until a story is set.
    */
   private FacadeStory story;
   /**
    * Stays null until setDfpAdUnit is called; reads through getDfpAdUnit then throw Kotlin's
    * uninitialized-property exception rather than returning null.
    */
   private String dfpAdUnit;
   private Ads ads;
   private final StoryRepository storyDetailsRepository;
   private final SearchComponent entitlementManager;
   private final SubscriptionsConfig paywallRepository;
   private final SubscriptionsRepository subscriptionsRepository;
   private final RemoteConfigRepository remoteConfigRepository;
   private final SessionState userManager;
   /**
    * Locale.US is fixed, so weekday and month names come out in English whatever the device
    * locale, and the pattern has no year.
    */
   private final SimpleDateFormat dateFormat;
   /**
    * Only its emissions matter: the switchMap function ignores the Boolean it carries.
    */
   private final MutableLiveData<Boolean> premiumTrigger;
   private final LiveData<FacadeStory> storyLiveData;

   public StoryDetailViewModel(StoryRepository storyDetailsRepository, SearchComponent entitlementManager, SubscriptionsConfig paywallRepository, SubscriptionsRepository subscriptionsRepository, RemoteConfigRepository remoteConfigRepository, AuthRepository authRepository, UserRepository userRepository, SessionState userManager) {
      super(authRepository, userRepository, userManager);
      this.storyDetailsRepository = storyDetailsRepository;
      this.entitlementManager = entitlementManager;
      this.paywallRepository = paywallRepository;
      this.subscriptionsRepository = subscriptionsRepository;
      this.remoteConfigRepository = remoteConfigRepository;
      this.userManager = userManager;
      this.dateFormat = new SimpleDateFormat("EEEE, MMMM d", Locale.US);
      this.premiumTrigger = new MutableLiveData<>();
      // Each trigger republishes the current story
      this.storyLiveData = Transformations.switchMap((LiveData<Boolean>) this.premiumTrigger, new Function<Boolean, LiveData<FacadeStory>>() {
         @Override
         public LiveData<FacadeStory> apply(Boolean input) {
            return this.toStoryLiveData(input);
         }

         // Reads the story when the switchMap runs, not when the trigger was posted, so two quick
         // setStory calls can both publish the later story.
         public final MutableLiveData<FacadeStory> toStoryLiveData(Boolean trigger) {
            MutableLiveData<FacadeStory> storyData = new MutableLiveData<>();
            storyData.setValue(StoryDetailViewModel.this.story);
            return storyData;
         }
      });
   }

   /**
    * The callback handed to the repository stores the fetched story through setStory, so
    * storyLiveData and getPaywallState observers see it; the Single itself is returned straight
    * from the repository.
    */
   public final io.reactivex.Single<FacadeStory> fetchStory(String storyIdentifier, Map<String, String> params) {
      return this.storyDetailsRepository.fetchStory(storyIdentifier, params, story -> {
         StoryDetailViewModel.this.setStory(story);
         return Unit.INSTANCE;
      });
   }

   /**
    * Entitlement is judged from the story's tags; with no story, null tags go to isEntitled, so
    * the result then depends on how it treats null.
    */
   public final boolean isPremium() {
      FacadeStory story = this.story;
      return this.entitlementManager.isEntitled(story != null ? story.getTags() : null);
   }

   public final String getPageName() {
      return this.isPremium() ? "Story Detail Premium" : "Story Detail";
   }

   public final String getDfpAdUnit() {
      String adUnit = this.dfpAdUnit;
      // The throw call does not return, so a null unit never reaches the caller.
      if (adUnit == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dfpAdUnit");
      }

      return adUnit;
   }

   public final void setDfpAdUnit(String dfpAdUnit) {
      this.dfpAdUnit = dfpAdUnit;
   }

   public final String getTitle() {
      FacadeStory story = this.story;
      return story != null ? story.getTitle() : null;
   }

   public final boolean hasHeroImageCaption() {
      FacadeStory story = this.story;
      // TextUtils.isEmpty treats null and "" alike, so no story, no caption and an empty caption
      // all give false.
      return !TextUtils.isEmpty((CharSequence) (story != null ? story.getHeroImageCaption() : null));
   }

   public final String getHeroImageCaption() {
      FacadeStory story = this.story;
      return story != null ? story.getHeroImageCaption() : null;
   }

   public final String getByLine() {
      FacadeStory story = this.story;
      return story != null ? story.getByLine() : null;
   }

   public final String getRichText() {
      FacadeStory story = this.story;
      return story != null ? story.getRichText() : null;
   }

   private final Date getEffectivePublishDate() {
      FacadeStory story = this.story;
      return story != null ? story.getEffectivePublishDate() : null;
   }

   public final GalleryVideo getFirstVideo() {
      FacadeStory story = this.story;
      return story != null ? story.getFirstVideo() : null;
   }

   public final Ads getAds() {
      return this.ads;
   }

   public final void setAds(Ads ads) {
      this.ads = ads;
   }

   /**
    * The field is assigned before posting, so the switchMap, which runs later, reads the new
    * story.
    */
   public final void setStory(FacadeStory story) {
      this.story = story;
      if (story != null) {
         // Only a non-null story fires the trigger, so clearing the story leaves storyLiveData
         // holding the previous story. Posted, as the fetchStory callback runs off the main thread.
         this.premiumTrigger.postValue(Boolean.valueOf(true));
      }
   }

   public final List<GalleryItem> getMedia() {
      FacadeStory story = this.story;
      return story != null ? story.getMedia() : null;
   }

   /**
    * The three parts are joined with no separator, and StringBuilder appends a null String as the
    * text "null", so with no story the result is "nullnullnull".
    */
   private final String getFullUrl() {
      StringBuilder builder = new StringBuilder();
      FacadeStory story = this.story;
      builder.append(story != null ? story.getSiteUrl() : null);
      story = this.story;
      builder.append(story != null ? story.getNavigationPath() : null);
      story = this.story;
      builder.append(story != null ? story.getPath() : null);
      return builder.toString();
   }

   public final String getShareText() {
      FacadeStory story = this.story;
      String title = story != null ? story.getTitle() : null;
      // A null title is printed as "null" by %s, giving a first line of "null" followed by the URL
      // on the second.
      return String.format(Locale.US, "%1$s\n%2$s", title, this.getFullUrl());
   }

   public final String getQualifiedPath() {
      FacadeStory story = this.story;
      String navigationPath = story != null ? story.getNavigationPath() : null;
      story = this.story;
      // Only navigation path and path are joined here, with the host left to UrlUtils.toFullUrl;
      // string concatenation turns missing parts into "null", e.g. "nullnull" with no story.
      return UrlUtils.toFullUrl(navigationPath + (story != null ? story.getPath() : null));
   }

   public final String getQualifiedPathIfEnabled() {
      // Returns null while the remote config flag is off, whatever the story holds.
      return this.remoteConfigRepository.isQualifiedPathEnabled() ? this.getQualifiedPath() : null;
   }

   public final boolean hasGalleryMedia() {
      FacadeStory story = this.story;
      // A gallery flag alone is not enough: the story also needs at least one media item.
      return story != null && story.isGallery() && story.getMediaSize() > 0;
   }

   public final boolean hasSiteUrlAndTitle() {
      FacadeStory story = this.story;
      if (story != null) {
         if (!TextUtils.isEmpty((CharSequence) story.getSiteUrl())) {
            FacadeStory current = this.story;
            if (!TextUtils.isEmpty((CharSequence) (current != null ? current.getTitle() : null))) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * True means the story has a non-empty path, title, navigation path and site URL. Those are all
    * the parts getShareText and getQualifiedPath read, so neither then contains a "null" piece.
    */
   public final boolean hasAllRequiredFields() {
      FacadeStory story = this.story;
      if (story != null) {
         if (!TextUtils.isEmpty((CharSequence) story.getPath())) {
            FacadeStory current = this.story;
            if (!TextUtils.isEmpty((CharSequence) (current != null ? current.getTitle() : null))) {
               current = this.story;
               if (!TextUtils.isEmpty((CharSequence) (current != null ? current.getNavigationPath() : null))) {
                  current = this.story;
                  if (!TextUtils.isEmpty((CharSequence) (current != null ? current.getSiteUrl() : null))) {
                     return true;
                  }
               }
            }
         }
      }

      return false;
   }

   public final String getFormattedPublishDate() {
      // Null when there is no story or no effective publish date; otherwise it formats with the
      // fixed US pattern.
      return this.getEffectivePublishDate() != null ? this.dateFormat.format(this.getEffectivePublishDate()) : null;
   }

   /**
    * getDfpAdUnit throws before the builder is made if no ad unit was set. The ad params and the
    * ad unit come from the same value, and video must not be null, since its URL and id are read.
    */
   public final VideoPlayerModel createVideoPlayerModel(GalleryVideo video) {
      String adParams = AdUtils.buildAdParams(this.getDfpAdUnit());
      VideoPlayerModel.Builder builder = new VideoPlayerModel.Builder(video.getUrl());
      String adUnit = this.dfpAdUnit;
      if (adUnit == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dfpAdUnit");
      }

      return builder.setAdUnit(adUnit).setAdParams(adParams).setVideoId(video.getVideoId()).build();
   }

   /**
    * Both story-derived slots carry the story title and fall back to "" rather than null when
    * there is no story or title; the other two arguments are fixed labels.
    */
   public final AnalyticsInfo getAnalyticsInfo() {
      FacadeStory story = this.story;
      String title;
      if (story == null || (title = story.getTitle()) == null) {
         title = "";
      }

      String videoTitle = "";
      FacadeStory current = this.story;
      if (current != null) {
         String currentTitle = current.getTitle();
         if (currentTitle != null) {
            videoTitle = currentTitle;
         }
      }

      return new AnalyticsInfo("On Demand Pre-Roll", title, "On Demand", videoTitle);
   }

   /**
    * Acts only while the signed-in state is unknown or false, so a session already known to be
    * signed in skips the entitlement check.
    */
   public final void observeUser() {
      Boolean signedInState = this.getSignedInState();
      if (signedInState == null || !signedInState) {
         ObserveOnceKt.observeOnce(this.userInfo, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo user) {
               this.handleUserInfo(user);
            }

            private void handleUserInfo(UserInfo user) {
               // The check needs token type and token, as "<type> <token>"; otherwise nothing is asked.
               if (user != null && user.getAccessToken() != null && user.getTokenType() != null) {
                  String message = user.getTokenType() + " " + user.getAccessToken();
                  // The completion callback does nothing, so the outcome has to reach this view
                  // model through other state.
                  StoryDetailViewModel.this.subscriptionsRepository.checkEntitlement(message, () -> Unit.INSTANCE);
               }
            }
         });
      }
   }

   // Emits what to show over a premium story, or null when the story can be shown as is
   public final LiveData<AccessModel> getPaywallState() {
      // The three inputs are ignored and the view model's own state is read, so the sources only
      // decide when this runs. Trace: not premium gives null; signed in with state true gives
      // null, with state false the paywall model; signed in with state unknown starts observeUser
      // and gives null; not signed in gives the authentication model, or the fallback paywall
      // model when there is none.
      Function3<UserInfo, FacadeStory, Boolean, Object> combiner = (user, facadeStory, state) -> {
         if (!StoryDetailViewModel.this.isPremium()) {
            return null;
         }
         if (StoryDetailViewModel.this.isSignedIn()) {
            Boolean signedInState = StoryDetailViewModel.this.getSignedInState();
            if (signedInState != null) {
               if (signedInState) {
                  return null;
               }
               return StoryDetailViewModel.this.paywallRepository.getPaywallModel();
            }
            // The signed-in state is not known yet: observeUser asks the backend, and its answer
            // reruns this through the session state.
            StoryDetailViewModel.this.observeUser();
            return null;
         }
         AuthenticationModel model = StoryDetailViewModel.this.getAuthenticationModel();
         if (model != null) {
            return model;
         }
         return StoryDetailViewModel.this.paywallRepository.getPaywallFallbackModel();
      };
      // The combiner returns Object because it mixes an authentication model with paywall models,
      // so the raw LiveData cast is what lets the result be returned as LiveData<AccessModel>.
      return (LiveData) CombineKt.combineAndCompute(this.userInfo, this.storyLiveData, this.userManager.observeState(), combiner);
   }
}
