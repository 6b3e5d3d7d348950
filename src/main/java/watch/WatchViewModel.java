/*
 * Screen state for the watch feature. Three trigger LiveData drive loading: a flavor loads the
 * property, a sections request loads the section list, and a section maps to a paged teaser
 * Listing. The paged items, network state and refresh state are switched out of that Listing.
 * Player settings and the last section are plain fields that buildPlayerModel combines, reusing
 * the previous player model when one exists. loadSection must set siteSlug before firing the
 * section trigger, because the mapping reads it.
 */
package watch;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import androidx.arch.core.util.Function;

import app.auth.PropertyRepository;
import app.auth.WatchRepository;
import androidx.paging.PagedList;
import app.property.AdUtils;
import app.watch.Listing;
import app.watch.NetworkState;
import app.watch.Resource;

import com.zaltevio.android.video.VideoPlayerModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import net.telvanor.news.api.model.AnalyticsInfo;
import net.telvanor.news.api.model.Property;
import net.telvanor.news.api.model.WatchSection;
import net.telvanor.news.api.model.WatchTeaser;

public final class WatchViewModel extends ViewModel {
    public static final Companion Companion = new Companion(null);
    private boolean autoPlayEnabled;
    private boolean captionsEnabled;
    private WatchTeaser currentTeaser;
    /**
     * Starts true. resetSection sets it back to true, and setFullscreen or setInline overwrite it.
     */
    private boolean fullscreen;
    /**
     * Used for the ad unit when a user-picked teaser belongs to a section other than the selected
     * one. It is set by resetSection or setLastSection.
     */
    private WatchSection lastSection;
    /**
     * The most recently built model. The next build copies it and changes only the content URL and
     * the settings set there.
     */
    private VideoPlayerModel playerModel;
    private final PropertyRepository propertyRepository;
    /**
     * Null until loadSection; the teaser mapping reads it when the section trigger fires.
     */
    private String siteSlug;
    private final WatchRepository watchRepository;
    /**
     * Set true only by setFullscreen. It decides whether buildPlayerModel may swap in
     * lastSection's ad unit, and it is passed on to the player.
     */
    private boolean userSelected;
    private final MutableLiveData<String> flavorTrigger;
    private final MutableLiveData<Boolean> sectionsTrigger;
    private final MutableLiveData<WatchSection> sectionTrigger;
    private final LiveData<Resource<Property>> propertyLiveData;
    /**
     * Built with map, not switchMap, so each section value creates exactly one new Listing. The
     * three streams derived from it switch to that Listing's own LiveData.
     */
    private final LiveData<Listing<WatchTeaser>> teasersLiveData;
    private final LiveData<PagedList<WatchTeaser>> pagedTeasers;
    private final LiveData<NetworkState> networkStateLive;
    private final LiveData<NetworkState> refreshStateLive;
    private final LiveData<List<WatchSection>> sectionsLiveData;

    public WatchViewModel(WatchRepository watchRepository, PropertyRepository propertyRepository) {
        Intrinsics.checkNotNullParameter(watchRepository, "watchRepository");
        Intrinsics.checkNotNullParameter(propertyRepository, "propertyRepository");
        this.watchRepository = watchRepository;
        this.propertyRepository = propertyRepository;
        this.flavorTrigger = new MutableLiveData<>();
        this.sectionsTrigger = new MutableLiveData<>();
        this.sectionTrigger = new MutableLiveData<>();
        this.fullscreen = true;
        // Each new flavor moves observers onto the property LiveData that the repository returns
        // for that flavor.
        this.propertyLiveData = Transformations.switchMap(this.flavorTrigger, new Function<String, LiveData<Resource<Property>>>() {
            @Override
            public final LiveData<Resource<Property>> apply(String it) {
                return WatchViewModel.this.propertyRepository.loadProperty(it);
            }
        });
        Intrinsics.checkNotNullExpressionValue(this.propertyLiveData, "Transformations\n        …roperty(it)\n            }");
        // Like any Transformations result, this runs only while it or a stream derived from it is
        // observed. Without an observer, setting the section trigger loads nothing.
        this.teasersLiveData = Transformations.map(this.sectionTrigger, new Function<WatchSection, Listing<WatchTeaser>>() {
            @Override
            public final Listing<WatchTeaser> apply(WatchSection section) {
                // siteSlug is read when the mapping runs, which is why loadSection assigns it just
                // before setting the trigger.
                return WatchViewModel.this.watchRepository.loadTeasers(WatchViewModel.this.siteSlug, section.getUrl(), section.getPageSize(), section.getFeaturedType());
            }
        });
        Intrinsics.checkNotNullExpressionValue(this.teasersLiveData, "Transformations\n        …aturedType)\n            }");
        this.pagedTeasers = Transformations.switchMap(this.teasersLiveData, PagedListTransform.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(this.pagedTeasers, "Transformations\n        …t.pagedList\n            }");
        this.networkStateLive = Transformations.switchMap(this.teasersLiveData, NetworkStateTransform.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(this.networkStateLive, "Transformations\n        …etworkState\n            }");
        this.refreshStateLive = Transformations.switchMap(this.teasersLiveData, RefreshStateTransform.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(this.refreshStateLive, "Transformations\n        …efreshState\n            }");
        // The Boolean value is ignored; each value set calls getWatchSections again.
        this.sectionsLiveData = Transformations.switchMap(this.sectionsTrigger, new Function<Boolean, LiveData<List<WatchSection>>>() {
            @Override
            public final LiveData<List<WatchSection>> apply(Boolean t) {
                return WatchViewModel.this.propertyRepository.getWatchSections();
            }
        });
        Intrinsics.checkNotNullExpressionValue(this.sectionsLiveData, "Transformations\n        …hSections()\n            }");
    }

    public final LiveData<Resource<Property>> getPropertyLiveData() {
        return this.propertyLiveData;
    }

    public final LiveData<PagedList<WatchTeaser>> getPagedTeasers() {
        return this.pagedTeasers;
    }

    public final LiveData<NetworkState> getNetworkStateLive() {
        return this.networkStateLive;
    }

    public final LiveData<NetworkState> getRefreshStateLive() {
        return this.refreshStateLive;
    }

    public final LiveData<List<WatchSection>> getSectionsLive() {
        return this.sectionsLiveData;
    }

    public final void selectFlavor(String flavor) {
        Intrinsics.checkNotNullParameter(flavor, "flavor");
        this.flavorTrigger.setValue(flavor);
    }

    /**
     * The order matters: setting the trigger first would run the mapping with the previous or null
     * siteSlug.
     */
    public final void loadSection(String siteSlug, WatchSection section) {
        Intrinsics.checkNotNullParameter(siteSlug, "siteSlug");
        Intrinsics.checkNotNullParameter(section, "section");
        this.siteSlug = siteSlug;
        this.sectionTrigger.setValue(section);
    }

    public final void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        this.userSelected = true;
    }

    /**
     * Takes the mode as given but marks it as not chosen by the user, which turns off the
     * lastSection ad-unit swap in buildPlayerModel.
     */
    public final void setInline(boolean fullscreen) {
        this.fullscreen = fullscreen;
        this.userSelected = false;
    }

    /**
     * Stores the current section as lastSection and returns the player to fullscreen with
     * userSelected false.
     */
    public final void resetSection() {
        this.fullscreen = true;
        this.userSelected = false;
        this.lastSection = this.sectionTrigger.getValue();
    }

    /**
     * The value passed only serves to fire the trigger.
     */
    public final void requestSections(boolean trigger) {
        this.sectionsTrigger.setValue(Boolean.valueOf(trigger));
    }

    /**
     * The ad unit comes from the selected section, but a user-picked teaser from a different
     * section uses lastSection's ad unit instead. For example, suppose the selected section URL is
     * A, the teaser's section is B, userSelected is true and lastSection is set: then
     * lastSection's ad unit wins. If userSelected is false, the selected section's ad unit is
     * always kept. A missing selected section passes null to getAdUnitSuffix.
     */
    public final VideoPlayerModel buildPlayerModel(WatchTeaser teaser) {
        VideoPlayerModel.Builder builder;
        Intrinsics.checkNotNullParameter(teaser, "teaser");
        WatchSection it = getSelectedSection();
        String adUnitSuffix = AdUtils.getAdUnitSuffix(it != null ? it.getDfpAdUnit() : null);
        Intrinsics.checkNotNullExpressionValue(adUnitSuffix, "AdUtils.getAdUnitSuffix(…ibleSection()?.dfpAdUnit)");
        boolean isUserSelected = this.userSelected;
        if (isUserSelected) {
            String section = teaser.getSection();
            WatchSection selectedSection = getSelectedSection();
            // A teaser from another section takes the ad unit of the previously shown section
            if (!Intrinsics.areEqual(section, selectedSection != null ? selectedSection.getUrl() : null) && this.lastSection != null) {
                adUnitSuffix = AdUtils.getAdUnitSuffix(this.lastSection.getDfpAdUnit());
                Intrinsics.checkNotNullExpressionValue(adUnitSuffix, "AdUtils.getAdUnitSuffix(it.dfpAdUnit)");
            }
        }
        String videoAdTagUri = AdUtils.getAdTag(adUnitSuffix);
        VideoPlayerModel videoPlayerModel = this.playerModel;
        // Copying the previous model keeps any setting that the builder calls below do not
        // overwrite.
        if (videoPlayerModel != null) {
            builder = new VideoPlayerModel.Builder(videoPlayerModel).setContentUrl(teaser.getVideoUrl());
            Intrinsics.checkNotNullExpressionValue(builder, "VideoPlayerModel.Builder…ntentUrl(teaser.videoUrl)");
        } else {
            builder = new VideoPlayerModel.Builder(teaser.getVideoUrl());
        }
        // Ads are disabled only for video type 1, which buildAnalyticsInfo labels as Livestream.
        VideoPlayerModel model = builder.setAdTag(videoAdTagUri).setAdUnitSuffix(adUnitSuffix).setTitle(teaser.getTitle()).setThumbUrl(teaser.getThumbUrl()).setFullscreen(this.fullscreen).setUserSelected(isUserSelected).setAutoPlayEnabled(this.autoPlayEnabled).setCaptionsEnabled(this.captionsEnabled).setAdsEnabled(teaser.getVideoType() != 1).build();
        // Stored so that the next build starts from this model.
        this.playerModel = model;
        Intrinsics.checkNotNullExpressionValue(model, "model");
        return model;
    }

    /**
     * Maps the video type to ad and content labels. Type 1 gives a livestream pre-roll and
     * Livestream content. Type 2 gives a weather pre-roll and type 3 an on-demand pre-roll, both
     * with On Demand content. Any other type gives NOT_SET for both. The video ID and the label
     * both come from the analytics label.
     */
    public final AnalyticsInfo buildAnalyticsInfo(WatchTeaser teaser) {
        Intrinsics.checkNotNullParameter(teaser, "teaser");
        String videoId = teaser.getAnalytics().getLabel();
        String label = teaser.getAnalytics().getLabel();
        int videoType = teaser.getVideoType();
        String contentType = "On Demand";
        String adType = "NOT_SET";
        if (videoType != 1) {
            if (videoType != 2) {
                if (videoType != 3) {
                    contentType = "NOT_SET";
                } else {
                    adType = "On Demand Pre-Roll";
                }
            } else {
                adType = "Weather Video Pre-Roll";
            }
        } else {
            adType = "Livestream Pre-Roll";
            contentType = "Livestream";
        }
        return new AnalyticsInfo(adType, videoId, contentType, label);
    }

    /**
     * Returns null until setCurrentTeaser has been called; after that it returns the repository's
     * LiveData for that teaser.
     */
    public final LiveData<WatchTeaser> getLiveTeaser() {
        WatchTeaser teaser = this.currentTeaser;
        if (teaser != null) {
            return this.watchRepository.observeTeaser(teaser);
        }
        return null;
    }

    /**
     * Reads the trigger's value directly, so it reflects loadSection at once, even when nothing
     * observes the teaser streams.
     */
    public final WatchSection getSelectedSection() {
        return this.sectionTrigger.getValue();
    }

    public final void setAutoPlayEnabled(boolean autoplay) {
        this.autoPlayEnabled = autoplay;
    }

    public final void setCaptionsEnabled(boolean captionsEnabled) {
        this.captionsEnabled = captionsEnabled;
    }

    public final WatchTeaser getCurrentTeaser() {
        return this.currentTeaser;
    }

    public final void setCurrentTeaser(WatchTeaser teaser) {
        Intrinsics.checkNotNullParameter(teaser, "teaser");
        this.currentTeaser = teaser;
    }

    public final void setLastSection(WatchSection section) {
        this.lastSection = section;
    }

    /**
     * Does nothing when no Listing has been produced yet, for example before a section is loaded
     * or while the mapping is unobserved, or when the Listing has no retry function.
     */
    public final void retryPaging() {
        Function0<Unit> retry;
        Listing<WatchTeaser> value = this.teasersLiveData.getValue();
        if (value != null && (retry = value.getRetry()) != null) {
            retry.invoke();
        }
    }

    /**
     * Same guards as retryPaging, but it asks the current Listing to reload from scratch.
     */
    public final void refreshPaging() {
        Function0<Unit> refresh;
        Listing<WatchTeaser> value = this.teasersLiveData.getValue();
        if (value != null && (refresh = value.getRefresh()) != null) {
            refresh.invoke();
        }
    }

    /**
     * Type 1 makes the view visible; every other type uses GONE, so the view also takes no layout
     * space.
     */
    public final int visibilityFor(int videoType) {
        return videoType == 1 ? View.VISIBLE : View.GONE;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
