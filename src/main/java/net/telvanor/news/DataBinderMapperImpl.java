/*
 * Turns an inflated layout's root view into its binding object for the 71 layouts listed here, and
 * maps tag strings back to layout resource ids. A layout resource id is looked up in layoutIds to
 * get a local id from 1 to 71. getDataBinder then requires the root view to carry a tag and uses
 * the local id to pick createFirstBinding (ids 1 to 50) or createSecondBinding (ids 51 to 71).
 * Each of those compares the tag with the one string expected for that layout and constructs the
 * matching binding class. getLayoutId goes the other way, from a tag string to the resource id,
 * through the table held by InnerLayoutIdLookup. collectDependencies returns eleven further
 * mappers from other packages. The constants, layoutIds, both switch methods and sKeys all list
 * the same layouts, so a layout added to one of them and not the others resolves in one direction
 * only.
 */
package net.telvanor.news;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;

import app.databinding.AppBarStoryDetailsNoHeroBinding;
import app.databinding.AppBarStoryDetailsStoryBinding;
import app.databinding.AppBarStoryDetailsVideoBinding;
import app.databinding.DebugSettingsActivityBinding;
import app.databinding.EmbedFacebookPhotoBinding;
import app.databinding.EmbedFacebookPostDetailsBinding;
import app.databinding.EmbedFacebookStatusBinding;
import app.databinding.EmbedFacebookVideoBinding;
import app.databinding.ExploreFragmentBinding;
import app.databinding.ExploreNavFragmentBinding;
import app.databinding.FeatureSpotlightBlockingBinding;
import app.databinding.LandingPageFragmentBinding;
import app.databinding.LoginFragmentBinding;
import app.databinding.LoginErrorFragmentBinding;
import app.databinding.NewsBriefSettingsFragmentBinding;
import app.databinding.NewsBriefSignupBlockingBinding;
import app.databinding.OldWatchFragmentBinding;
import app.databinding.PaywallBlockingFragmentBinding;
import app.databinding.RemoteConfigBlockingFragmentBinding;
import app.databinding.SectionPageFragmentBinding;
import app.databinding.SettingsFragmentBinding;
import app.databinding.SplashBindingImpl;
import app.databinding.StoryDetailsBindingImpl;
import app.databinding.WatchBindingImpl;
import app.databinding.WeatherBindingImpl;
import app.databinding.WeatherCastBindingImpl;
import app.databinding.WeatherForecastBindingImpl;
import app.databinding.WeatherHeaderBindingImpl;
import app.databinding.WeatherHourlyBindingImpl;
import app.databinding.WeatherLatestBindingImpl;
import app.databinding.WeatherTrafficRadarBindingImpl;
import app.databinding.WsiMapBindingImpl;
import app.databinding.ItemAlertBindingImpl;
import app.databinding.ItemDfpAdViewBindingImpl;
import app.databinding.DfpNewsfeedAdViewItemBinding;
import app.databinding.ExploreCategorySectionViewItemBinding;
import app.databinding.ExploreCategoryTitleViewItemBinding;
import app.databinding.ExploreFooterViewItemBinding;
import app.databinding.ExploreHeaderViewItemBinding;
import app.databinding.FooterExploreTeasersItemBinding;
import app.databinding.FooterNewsfeedItemBinding;
import app.databinding.FooterNewsfeedDarkItemBinding;
import app.databinding.FooterOldWatchItemBinding;
import app.databinding.GeminiAdViewItemBinding;
import app.databinding.ExternalLinkActivityBinding;
import app.databinding.GeminiLargeCardAdViewItemBinding;
import app.databinding.LargeCardLivestreamTeaserItemBinding;
import app.databinding.LargeCardTeaserItemBinding;
import app.databinding.LargeTeaserItemBinding;
import app.databinding.NetworkStateItemBinding;
import app.databinding.OldWatchHeaderItemBinding;
import app.databinding.OldWatchTeaserBindingImpl;
import app.databinding.SectionHeaderRuleBindingImpl;
import app.databinding.SectionHeaderBindingImpl;
import app.databinding.SmallTeaserBindingImpl;
import app.databinding.WatchSectionBindingImpl;
import app.databinding.WatchTeaserBindingImpl;
import app.databinding.WeatherForecastItemBinding;
import app.databinding.WeatherHourlyItemBinding;
import app.databinding.StoryBodyChimeinBinding;
import app.databinding.StoryBodyFacebookEmbedBinding;
import app.databinding.StoryBodyImageEmbedBinding;
import app.databinding.StoryBodyLivestreamEmbedBinding;
import app.databinding.StoryDetailFooterBinding;
import app.databinding.LicensesActivityBinding;
import app.databinding.ActivityMainBinding;
import app.databinding.SearchActivityBinding;
import app.databinding.StoryDetailsActivityBinding;
import app.databinding.TrafficActivityBinding;
import app.databinding.WeatherRadarActivityBinding;
import app.databinding.YoutubePlayerActivityBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields; all lookup state is static and filled once during class
 * initialisation, so every instance answers the same and needs no setup call before use.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids, one per layout, numbered densely from 1 in the same order as the puts into
   * layoutIds. Zero is never used, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads anything not above 0 as an unknown layout. The value also decides which
   * create method handles the layout, since getDataBinder routes by (id - 1) / 50, so renumbering
   * can move a layout from one switch to the other.
   */
  private static final int LAYOUT_ACTIVITYDEBUGSETTINGS = 1;

  private static final int LAYOUT_ACTIVITYEXTERNALLINK = 2;

  private static final int LAYOUT_ACTIVITYLICENSES = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYSEARCH = 5;

  private static final int LAYOUT_ACTIVITYSTORYDETAILS = 6;

  private static final int LAYOUT_ACTIVITYTRAFFIC = 7;

  private static final int LAYOUT_ACTIVITYWEATHERRADAR = 8;

  private static final int LAYOUT_ACTIVITYYOUTUBEPLAYER = 9;

  private static final int LAYOUT_APPBARSTORYDETAILSNOHERO = 10;

  private static final int LAYOUT_APPBARSTORYDETAILSSTORY = 11;

  private static final int LAYOUT_APPBARSTORYDETAILSVIDEO = 12;

  private static final int LAYOUT_EMBEDFACEBOOKPHOTO = 13;

  private static final int LAYOUT_EMBEDFACEBOOKPOSTDETAILS = 14;

  private static final int LAYOUT_EMBEDFACEBOOKSTATUS = 15;

  private static final int LAYOUT_EMBEDFACEBOOKVIDEO = 16;

  private static final int LAYOUT_FRAGMENTEXPLORE = 17;

  private static final int LAYOUT_FRAGMENTEXPLORENAV = 18;

  private static final int LAYOUT_FRAGMENTFEATURESPOTLIGHTBLOCKING = 19;

  private static final int LAYOUT_FRAGMENTLANDINGPAGE = 20;

  private static final int LAYOUT_FRAGMENTLOGIN = 21;

  private static final int LAYOUT_FRAGMENTLOGINERROR = 22;

  private static final int LAYOUT_FRAGMENTNEWSBRIEFSETTINGS = 23;

  private static final int LAYOUT_FRAGMENTNEWSBRIEFSIGNUPBLOCKING = 24;

  private static final int LAYOUT_FRAGMENTOLDWATCH = 25;

  private static final int LAYOUT_FRAGMENTPAYWALLBLOCKING = 26;

  private static final int LAYOUT_FRAGMENTREMOTECONFIGBLOCKING = 27;

  private static final int LAYOUT_FRAGMENTSECTIONPAGE = 28;

  private static final int LAYOUT_FRAGMENTSETTINGS = 29;

  private static final int LAYOUT_FRAGMENTSPLASH = 30;

  private static final int LAYOUT_FRAGMENTSTORYDETAILS = 31;

  private static final int LAYOUT_FRAGMENTWATCH = 32;

  private static final int LAYOUT_FRAGMENTWEATHER = 33;

  private static final int LAYOUT_FRAGMENTWEATHERCAST = 34;

  private static final int LAYOUT_FRAGMENTWEATHERFORECAST = 35;

  private static final int LAYOUT_FRAGMENTWEATHERHEADER = 36;

  private static final int LAYOUT_FRAGMENTWEATHERHOURLY = 37;

  private static final int LAYOUT_FRAGMENTWEATHERLATEST = 38;

  private static final int LAYOUT_FRAGMENTWEATHERTRAFFICRADAR = 39;

  private static final int LAYOUT_FRAGMENTWSIMAP = 40;

  private static final int LAYOUT_ITEMALERT = 41;

  private static final int LAYOUT_ITEMDFPADVIEW = 42;

  private static final int LAYOUT_ITEMDFPNEWSFEEDADVIEW = 43;

  private static final int LAYOUT_ITEMEXPLORECATEGORYSECTIONVIEW = 44;

  private static final int LAYOUT_ITEMEXPLORECATEGORYTITLEVIEW = 45;

  private static final int LAYOUT_ITEMEXPLOREFOOTERVIEW = 46;

  private static final int LAYOUT_ITEMEXPLOREHEADERVIEW = 47;

  private static final int LAYOUT_ITEMFOOTEREXPLORETEASERS = 48;

  private static final int LAYOUT_ITEMFOOTERNEWSFEED = 49;

  /**
   * Local id 50 is the last one createFirstBinding handles, because (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ITEMFOOTERNEWSFEEDDARK = 50;

  /**
   * Local id 51 is the first routed to createSecondBinding, because (51 - 1) / 50 = 1. Inserting a
   * layout before this point shifts this and every later id by one. A case left in
   * createFirstBinding whose id became 51 would then never be reached, and createSecondBinding
   * would return null for it.
   */
  private static final int LAYOUT_ITEMFOOTEROLDWATCH = 51;

  private static final int LAYOUT_ITEMGEMINIADVIEW = 52;

  private static final int LAYOUT_ITEMGEMINILARGECARDADVIEW = 53;

  private static final int LAYOUT_ITEMLARGECARDLIVESTREAMTEASER = 54;

  private static final int LAYOUT_ITEMLARGECARDTEASER = 55;

  private static final int LAYOUT_ITEMLARGETEASER = 56;

  private static final int LAYOUT_ITEMNETWORKSTATE = 57;

  private static final int LAYOUT_ITEMOLDWATCHHEADER = 58;

  private static final int LAYOUT_ITEMOLDWATCHLIST = 59;

  private static final int LAYOUT_ITEMSECTIONHEADER = 60;

  private static final int LAYOUT_ITEMSECTIONHEADERDARK = 61;

  private static final int LAYOUT_ITEMSMALLTEASER = 62;

  private static final int LAYOUT_ITEMWATCHSECTION = 63;

  private static final int LAYOUT_ITEMWATCHTEASER = 64;

  private static final int LAYOUT_ITEMWEATHERFORECAST = 65;

  private static final int LAYOUT_ITEMWEATHERHOURLY = 66;

  private static final int LAYOUT_STORYBODYCHIMEIN = 67;

  private static final int LAYOUT_STORYBODYFACEBOOKEMBED = 68;

  private static final int LAYOUT_STORYBODYIMAGEEMBED = 69;

  private static final int LAYOUT_STORYBODYLIVESTREAMEMBED = 70;

  /**
   * Highest local id, 71, which equals the number of layouts; the initial capacities of layoutIds
   * and sKeys use the same count.
   */
  private static final int LAYOUT_STORYDETAILFOOTER = 71;

  /**
   * Maps each R.layout resource id to its local id. An id that was never put here reads back as 0
   * from SparseIntArray.get, which is how both getDataBinder overloads tell a layout they do not
   * handle. The 71 is only a starting capacity, not a limit.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(71);

  static {
    // Runs once, before any method can read layoutIds. Each resource id is used as a key exactly
    // once. If two puts shared a key, the later local id would replace the earlier one, and that
    // layout would be sent down the other layout's case.
    layoutIds.put(R.layout.activity_debug_settings, LAYOUT_ACTIVITYDEBUGSETTINGS);
    layoutIds.put(R.layout.activity_external_link, LAYOUT_ACTIVITYEXTERNALLINK);
    layoutIds.put(R.layout.activity_licenses, LAYOUT_ACTIVITYLICENSES);
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    layoutIds.put(R.layout.activity_story_details, LAYOUT_ACTIVITYSTORYDETAILS);
    layoutIds.put(R.layout.activity_traffic, LAYOUT_ACTIVITYTRAFFIC);
    layoutIds.put(R.layout.activity_weather_radar, LAYOUT_ACTIVITYWEATHERRADAR);
    layoutIds.put(R.layout.activity_youtube_player, LAYOUT_ACTIVITYYOUTUBEPLAYER);
    layoutIds.put(R.layout.app_bar_story_details_no_hero, LAYOUT_APPBARSTORYDETAILSNOHERO);
    layoutIds.put(R.layout.app_bar_story_details_story, LAYOUT_APPBARSTORYDETAILSSTORY);
    layoutIds.put(R.layout.app_bar_story_details_video, LAYOUT_APPBARSTORYDETAILSVIDEO);
    layoutIds.put(R.layout.embed_facebook_photo, LAYOUT_EMBEDFACEBOOKPHOTO);
    layoutIds.put(R.layout.embed_facebook_post_details, LAYOUT_EMBEDFACEBOOKPOSTDETAILS);
    layoutIds.put(R.layout.embed_facebook_status, LAYOUT_EMBEDFACEBOOKSTATUS);
    layoutIds.put(R.layout.embed_facebook_video, LAYOUT_EMBEDFACEBOOKVIDEO);
    layoutIds.put(R.layout.fragment_explore, LAYOUT_FRAGMENTEXPLORE);
    layoutIds.put(R.layout.fragment_explore_nav, LAYOUT_FRAGMENTEXPLORENAV);
    layoutIds.put(R.layout.fragment_feature_spotlight_blocking, LAYOUT_FRAGMENTFEATURESPOTLIGHTBLOCKING);
    layoutIds.put(R.layout.fragment_landing_page, LAYOUT_FRAGMENTLANDINGPAGE);
    layoutIds.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    layoutIds.put(R.layout.fragment_login_error, LAYOUT_FRAGMENTLOGINERROR);
    layoutIds.put(R.layout.fragment_news_brief_settings, LAYOUT_FRAGMENTNEWSBRIEFSETTINGS);
    layoutIds.put(R.layout.fragment_newsbrief_signup_blocking, LAYOUT_FRAGMENTNEWSBRIEFSIGNUPBLOCKING);
    layoutIds.put(R.layout.fragment_old_watch, LAYOUT_FRAGMENTOLDWATCH);
    layoutIds.put(R.layout.fragment_paywall_blocking, LAYOUT_FRAGMENTPAYWALLBLOCKING);
    layoutIds.put(R.layout.fragment_remote_config_blocking, LAYOUT_FRAGMENTREMOTECONFIGBLOCKING);
    layoutIds.put(R.layout.fragment_section_page, LAYOUT_FRAGMENTSECTIONPAGE);
    layoutIds.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    layoutIds.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    layoutIds.put(R.layout.fragment_story_details, LAYOUT_FRAGMENTSTORYDETAILS);
    layoutIds.put(R.layout.fragment_watch, LAYOUT_FRAGMENTWATCH);
    layoutIds.put(R.layout.fragment_weather, LAYOUT_FRAGMENTWEATHER);
    layoutIds.put(R.layout.fragment_weather_cast, LAYOUT_FRAGMENTWEATHERCAST);
    layoutIds.put(R.layout.fragment_weather_forecast, LAYOUT_FRAGMENTWEATHERFORECAST);
    layoutIds.put(R.layout.fragment_weather_header, LAYOUT_FRAGMENTWEATHERHEADER);
    layoutIds.put(R.layout.fragment_weather_hourly, LAYOUT_FRAGMENTWEATHERHOURLY);
    layoutIds.put(R.layout.fragment_weather_latest, LAYOUT_FRAGMENTWEATHERLATEST);
    layoutIds.put(R.layout.fragment_weather_traffic_radar, LAYOUT_FRAGMENTWEATHERTRAFFICRADAR);
    layoutIds.put(R.layout.fragment_wsi_map, LAYOUT_FRAGMENTWSIMAP);
    layoutIds.put(R.layout.item_alert, LAYOUT_ITEMALERT);
    layoutIds.put(R.layout.item_dfp_ad_view, LAYOUT_ITEMDFPADVIEW);
    layoutIds.put(R.layout.item_dfp_newsfeed_ad_view, LAYOUT_ITEMDFPNEWSFEEDADVIEW);
    layoutIds.put(R.layout.item_explore_category_section_view, LAYOUT_ITEMEXPLORECATEGORYSECTIONVIEW);
    layoutIds.put(R.layout.item_explore_category_title_view, LAYOUT_ITEMEXPLORECATEGORYTITLEVIEW);
    layoutIds.put(R.layout.item_explore_footer_view, LAYOUT_ITEMEXPLOREFOOTERVIEW);
    layoutIds.put(R.layout.item_explore_header_view, LAYOUT_ITEMEXPLOREHEADERVIEW);
    layoutIds.put(R.layout.item_footer_explore_teasers, LAYOUT_ITEMFOOTEREXPLORETEASERS);
    layoutIds.put(R.layout.item_footer_newsfeed, LAYOUT_ITEMFOOTERNEWSFEED);
    layoutIds.put(R.layout.item_footer_newsfeed_dark, LAYOUT_ITEMFOOTERNEWSFEEDDARK);
    layoutIds.put(R.layout.item_footer_old_watch, LAYOUT_ITEMFOOTEROLDWATCH);
    layoutIds.put(R.layout.item_gemini_ad_view, LAYOUT_ITEMGEMINIADVIEW);
    layoutIds.put(R.layout.item_gemini_large_card_ad_view, LAYOUT_ITEMGEMINILARGECARDADVIEW);
    layoutIds.put(R.layout.item_large_card_livestream_teaser, LAYOUT_ITEMLARGECARDLIVESTREAMTEASER);
    layoutIds.put(R.layout.item_large_card_teaser, LAYOUT_ITEMLARGECARDTEASER);
    layoutIds.put(R.layout.item_large_teaser, LAYOUT_ITEMLARGETEASER);
    layoutIds.put(R.layout.item_network_state, LAYOUT_ITEMNETWORKSTATE);
    layoutIds.put(R.layout.item_old_watch_header, LAYOUT_ITEMOLDWATCHHEADER);
    layoutIds.put(R.layout.item_old_watch_list, LAYOUT_ITEMOLDWATCHLIST);
    layoutIds.put(R.layout.item_section_header, LAYOUT_ITEMSECTIONHEADER);
    layoutIds.put(R.layout.item_section_header_dark, LAYOUT_ITEMSECTIONHEADERDARK);
    layoutIds.put(R.layout.item_small_teaser, LAYOUT_ITEMSMALLTEASER);
    layoutIds.put(R.layout.item_watch_section, LAYOUT_ITEMWATCHSECTION);
    layoutIds.put(R.layout.item_watch_teaser, LAYOUT_ITEMWATCHTEASER);
    layoutIds.put(R.layout.item_weather_forecast, LAYOUT_ITEMWEATHERFORECAST);
    layoutIds.put(R.layout.item_weather_hourly, LAYOUT_ITEMWEATHERHOURLY);
    layoutIds.put(R.layout.story_body_chimein, LAYOUT_STORYBODYCHIMEIN);
    layoutIds.put(R.layout.story_body_facebook_embed, LAYOUT_STORYBODYFACEBOOKEMBED);
    layoutIds.put(R.layout.story_body_image_embed, LAYOUT_STORYBODYIMAGEEMBED);
    layoutIds.put(R.layout.story_body_livestream_embed, LAYOUT_STORYBODYLIVESTREAMEMBED);
    layoutIds.put(R.layout.story_detail_footer, LAYOUT_STORYDETAILFOOTER);
  }

  /**
   * Builds the binding for local ids 1 to 50. Each case accepts exactly one tag, the string
   * layout/<layout name>_0, and passes the component and root view straight to that binding's
   * constructor. A tag that does not match, including a tag that is not a String, raises
   * IllegalArgumentException naming the layout and the tag received. The caller has already
   * rejected a null tag before getting here.
   */
  private final ViewDataBinding createFirstBinding(DataBindingComponent bindingComponent, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYDEBUGSETTINGS: {
        // The literal is the receiver of equals, so a tag of any type is compared without a cast,
        // and only an equal String passes.
        if ("layout/activity_debug_settings_0".equals(tag)) {
          // The new binding is returned to the caller and not stored here, so each call constructs
          // a separate object.
          return new DebugSettingsActivityBinding(bindingComponent, view);
        }
        // Worked case: the debug settings layout id with tag layout/activity_main_0 maps to local
        // id 1, fails this equals, and throws "The tag for activity_debug_settings is invalid.
        // Received: layout/activity_main_0" instead of binding a view from another layout.
        throw new IllegalArgumentException("The tag for activity_debug_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEXTERNALLINK: {
        if ("layout/activity_external_link_0".equals(tag)) {
          return new ExternalLinkActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_external_link is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLICENSES: {
        if ("layout/activity_licenses_0".equals(tag)) {
          return new LicensesActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_licenses is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new SearchActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTORYDETAILS: {
        if ("layout/activity_story_details_0".equals(tag)) {
          return new StoryDetailsActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_story_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRAFFIC: {
        if ("layout/activity_traffic_0".equals(tag)) {
          return new TrafficActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_traffic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEATHERRADAR: {
        if ("layout/activity_weather_radar_0".equals(tag)) {
          return new WeatherRadarActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_weather_radar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYYOUTUBEPLAYER: {
        if ("layout/activity_youtube_player_0".equals(tag)) {
          return new YoutubePlayerActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_youtube_player is invalid. Received: " + tag);
      }
      // The three story-details app bar layouts are separate cases with separate tags and binding
      // classes, so a view inflated from one variant is rejected by the others' checks.
      case  LAYOUT_APPBARSTORYDETAILSNOHERO: {
        if ("layout/app_bar_story_details_no_hero_0".equals(tag)) {
          return new AppBarStoryDetailsNoHeroBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_story_details_no_hero is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBARSTORYDETAILSSTORY: {
        if ("layout/app_bar_story_details_story_0".equals(tag)) {
          return new AppBarStoryDetailsStoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_story_details_story is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBARSTORYDETAILSVIDEO: {
        if ("layout/app_bar_story_details_video_0".equals(tag)) {
          return new AppBarStoryDetailsVideoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_story_details_video is invalid. Received: " + tag);
      }
      case  LAYOUT_EMBEDFACEBOOKPHOTO: {
        if ("layout/embed_facebook_photo_0".equals(tag)) {
          return new EmbedFacebookPhotoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for embed_facebook_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_EMBEDFACEBOOKPOSTDETAILS: {
        if ("layout/embed_facebook_post_details_0".equals(tag)) {
          return new EmbedFacebookPostDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for embed_facebook_post_details is invalid. Received: " + tag);
      }
      case  LAYOUT_EMBEDFACEBOOKSTATUS: {
        if ("layout/embed_facebook_status_0".equals(tag)) {
          return new EmbedFacebookStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for embed_facebook_status is invalid. Received: " + tag);
      }
      case  LAYOUT_EMBEDFACEBOOKVIDEO: {
        if ("layout/embed_facebook_video_0".equals(tag)) {
          return new EmbedFacebookVideoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for embed_facebook_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEXPLORE: {
        if ("layout/fragment_explore_0".equals(tag)) {
          return new ExploreFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_explore is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEXPLORENAV: {
        if ("layout/fragment_explore_nav_0".equals(tag)) {
          return new ExploreNavFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_explore_nav is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEATURESPOTLIGHTBLOCKING: {
        if ("layout/fragment_feature_spotlight_blocking_0".equals(tag)) {
          return new FeatureSpotlightBlockingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feature_spotlight_blocking is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLANDINGPAGE: {
        if ("layout/fragment_landing_page_0".equals(tag)) {
          return new LandingPageFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_landing_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new LoginFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINERROR: {
        if ("layout/fragment_login_error_0".equals(tag)) {
          return new LoginErrorFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_error is invalid. Received: " + tag);
      }
      // This tag spells news_brief with an underscore, while the signup blocking layout below uses
      // newsbrief. Each literal copies its own layout name exactly, so neither spelling can be
      // derived from the other.
      case  LAYOUT_FRAGMENTNEWSBRIEFSETTINGS: {
        if ("layout/fragment_news_brief_settings_0".equals(tag)) {
          return new NewsBriefSettingsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_brief_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWSBRIEFSIGNUPBLOCKING: {
        if ("layout/fragment_newsbrief_signup_blocking_0".equals(tag)) {
          return new NewsBriefSignupBlockingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_newsbrief_signup_blocking is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOLDWATCH: {
        if ("layout/fragment_old_watch_0".equals(tag)) {
          return new OldWatchFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_old_watch is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYWALLBLOCKING: {
        if ("layout/fragment_paywall_blocking_0".equals(tag)) {
          return new PaywallBlockingFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_paywall_blocking is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMOTECONFIGBLOCKING: {
        if ("layout/fragment_remote_config_blocking_0".equals(tag)) {
          return new RemoteConfigBlockingFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remote_config_blocking is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECTIONPAGE: {
        if ("layout/fragment_section_page_0".equals(tag)) {
          return new SectionPageFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new SettingsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      // The binding class built for a layout does not follow one naming pattern: fragment_splash
      // gives SplashBindingImpl here, while fragment_settings above gives SettingsFragmentBinding.
      // Read the pairing from each case rather than from the names, and change the case if a class
      // is renamed.
      case  LAYOUT_FRAGMENTSPLASH: {
        if ("layout/fragment_splash_0".equals(tag)) {
          return new SplashBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTORYDETAILS: {
        if ("layout/fragment_story_details_0".equals(tag)) {
          return new StoryDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_story_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWATCH: {
        if ("layout/fragment_watch_0".equals(tag)) {
          return new WatchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_watch is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEATHER: {
        if ("layout/fragment_weather_0".equals(tag)) {
          return new WeatherBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEATHERCAST: {
        if ("layout/fragment_weather_cast_0".equals(tag)) {
          return new WeatherCastBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_cast is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEATHERFORECAST: {
        if ("layout/fragment_weather_forecast_0".equals(tag)) {
          return new WeatherForecastBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_forecast is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEATHERHEADER: {
        if ("layout/fragment_weather_header_0".equals(tag)) {
          return new WeatherHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_header is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEATHERHOURLY: {
        if ("layout/fragment_weather_hourly_0".equals(tag)) {
          return new WeatherHourlyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_hourly is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEATHERLATEST: {
        if ("layout/fragment_weather_latest_0".equals(tag)) {
          return new WeatherLatestBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_latest is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEATHERTRAFFICRADAR: {
        if ("layout/fragment_weather_traffic_radar_0".equals(tag)) {
          return new WeatherTrafficRadarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_traffic_radar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWSIMAP: {
        if ("layout/fragment_wsi_map_0".equals(tag)) {
          return new WsiMapBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wsi_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMALERT: {
        if ("layout/item_alert_0".equals(tag)) {
          return new ItemAlertBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDFPADVIEW: {
        if ("layout/item_dfp_ad_view_0".equals(tag)) {
          return new ItemDfpAdViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_dfp_ad_view is invalid. Received: " + tag);
      }
      // item_dfp_newsfeed_ad_view (local id 43) is a different layout from item_dfp_ad_view (42)
      // and gets its own binding class. The tag check keeps a view from one from being bound with
      // the other's class.
      case  LAYOUT_ITEMDFPNEWSFEEDADVIEW: {
        if ("layout/item_dfp_newsfeed_ad_view_0".equals(tag)) {
          return new DfpNewsfeedAdViewItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_dfp_newsfeed_ad_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXPLORECATEGORYSECTIONVIEW: {
        if ("layout/item_explore_category_section_view_0".equals(tag)) {
          return new ExploreCategorySectionViewItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_category_section_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXPLORECATEGORYTITLEVIEW: {
        if ("layout/item_explore_category_title_view_0".equals(tag)) {
          return new ExploreCategoryTitleViewItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_category_title_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXPLOREFOOTERVIEW: {
        if ("layout/item_explore_footer_view_0".equals(tag)) {
          return new ExploreFooterViewItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_footer_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXPLOREHEADERVIEW: {
        if ("layout/item_explore_header_view_0".equals(tag)) {
          return new ExploreHeaderViewItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_header_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOOTEREXPLORETEASERS: {
        if ("layout/item_footer_explore_teasers_0".equals(tag)) {
          return new FooterExploreTeasersItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_footer_explore_teasers is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOOTERNEWSFEED: {
        if ("layout/item_footer_newsfeed_0".equals(tag)) {
          return new FooterNewsfeedItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_footer_newsfeed is invalid. Received: " + tag);
      }
      // Last case in this method, local id 50. A new case added to this switch needs an id of 50
      // or less; otherwise getDataBinder sends that id to createSecondBinding and this case is
      // never reached.
      case  LAYOUT_ITEMFOOTERNEWSFEEDDARK: {
        if ("layout/item_footer_newsfeed_dark_0".equals(tag)) {
          return new FooterNewsfeedDarkItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_footer_newsfeed_dark is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case above. Every id from 1 to 50 has a case, so null comes
    // back here only for an id outside that range.
    return null;
  }

  /**
   * Same rules as createFirstBinding, applied to local ids 51 to 71: one expected tag per layout,
   * IllegalArgumentException on a mismatch, and null for an id with no case.
   */
  private final ViewDataBinding createSecondBinding(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Local id 51, the first id getDataBinder routes to this method.
      case  LAYOUT_ITEMFOOTEROLDWATCH: {
        if ("layout/item_footer_old_watch_0".equals(tag)) {
          return new FooterOldWatchItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_footer_old_watch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGEMINIADVIEW: {
        if ("layout/item_gemini_ad_view_0".equals(tag)) {
          return new GeminiAdViewItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_gemini_ad_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGEMINILARGECARDADVIEW: {
        if ("layout/item_gemini_large_card_ad_view_0".equals(tag)) {
          return new GeminiLargeCardAdViewItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_gemini_large_card_ad_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLARGECARDLIVESTREAMTEASER: {
        if ("layout/item_large_card_livestream_teaser_0".equals(tag)) {
          return new LargeCardLivestreamTeaserItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_large_card_livestream_teaser is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLARGECARDTEASER: {
        if ("layout/item_large_card_teaser_0".equals(tag)) {
          return new LargeCardTeaserItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_large_card_teaser is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLARGETEASER: {
        if ("layout/item_large_teaser_0".equals(tag)) {
          return new LargeTeaserItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_large_teaser is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNETWORKSTATE: {
        if ("layout/item_network_state_0".equals(tag)) {
          return new NetworkStateItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_network_state is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOLDWATCHHEADER: {
        if ("layout/item_old_watch_header_0".equals(tag)) {
          return new OldWatchHeaderItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_old_watch_header is invalid. Received: " + tag);
      }
      // item_old_watch_list is bound by OldWatchTeaserBindingImpl. The class name does not repeat
      // the layout name, so searching for one will not find the other.
      case  LAYOUT_ITEMOLDWATCHLIST: {
        if ("layout/item_old_watch_list_0".equals(tag)) {
          return new OldWatchTeaserBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_old_watch_list is invalid. Received: " + tag);
      }
      // item_section_header builds SectionHeaderRuleBindingImpl, while item_section_header_dark
      // below builds SectionHeaderBindingImpl. Exchanging the tags or classes in these two cases
      // would bind each layout with the other's class.
      case  LAYOUT_ITEMSECTIONHEADER: {
        if ("layout/item_section_header_0".equals(tag)) {
          return new SectionHeaderRuleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSECTIONHEADERDARK: {
        if ("layout/item_section_header_dark_0".equals(tag)) {
          return new SectionHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_header_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSMALLTEASER: {
        if ("layout/item_small_teaser_0".equals(tag)) {
          return new SmallTeaserBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_small_teaser is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWATCHSECTION: {
        if ("layout/item_watch_section_0".equals(tag)) {
          return new WatchSectionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_watch_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWATCHTEASER: {
        if ("layout/item_watch_teaser_0".equals(tag)) {
          return new WatchTeaserBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_watch_teaser is invalid. Received: " + tag);
      }
      // item_weather_forecast is a different layout from fragment_weather_forecast (local id 35)
      // and builds WeatherForecastItemBinding instead of WeatherForecastBindingImpl. The local id
      // chooses the case, so the two never meet.
      case  LAYOUT_ITEMWEATHERFORECAST: {
        if ("layout/item_weather_forecast_0".equals(tag)) {
          return new WeatherForecastItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_weather_forecast is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWEATHERHOURLY: {
        if ("layout/item_weather_hourly_0".equals(tag)) {
          return new WeatherHourlyItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_weather_hourly is invalid. Received: " + tag);
      }
      case  LAYOUT_STORYBODYCHIMEIN: {
        if ("layout/story_body_chimein_0".equals(tag)) {
          return new StoryBodyChimeinBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for story_body_chimein is invalid. Received: " + tag);
      }
      case  LAYOUT_STORYBODYFACEBOOKEMBED: {
        if ("layout/story_body_facebook_embed_0".equals(tag)) {
          return new StoryBodyFacebookEmbedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for story_body_facebook_embed is invalid. Received: " + tag);
      }
      case  LAYOUT_STORYBODYIMAGEEMBED: {
        if ("layout/story_body_image_embed_0".equals(tag)) {
          return new StoryBodyImageEmbedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for story_body_image_embed is invalid. Received: " + tag);
      }
      case  LAYOUT_STORYBODYLIVESTREAMEMBED: {
        if ("layout/story_body_livestream_embed_0".equals(tag)) {
          return new StoryBodyLivestreamEmbedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for story_body_livestream_embed is invalid. Received: " + tag);
      }
      // Local id 71, the highest in use. A layout added after it would get id 72, and (72 - 1) /
      // 50 = 1 still routes ids up to 100 to this method. Id 101 would give 2, a value
      // getDataBinder has no case for, so that layout would get null.
      case  LAYOUT_STORYDETAILFOOTER: {
        if ("layout/story_detail_footer_0".equals(tag)) {
          return new StoryDetailFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for story_detail_footer is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case above. getDataBinder sends only ids 51 to 71 here, and
    // each of them has a case.
    return null;
  }

  /**
   * Turns a layout resource id and its inflated root view into a binding, or returns null when the
   * id is not one of the 71 in layoutIds. Example: R.layout.item_small_teaser maps to local id 62,
   * its root must carry a tag, and (62 - 1) / 50 = 1 selects createSecondBinding. That method
   * accepts only layout/item_small_teaser_0 and returns a new SmallTeaserBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A result of 0 means the resource id is not in layoutIds, since SparseIntArray.get returns 0
    // for an absent key.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so an untagged view from a
      // foreign layout gets null instead of an exception.
      final Object tag = view.getTag();
      // For a known layout a missing tag is an error rather than a miss, because the tag is the
      // only thing each case checks before constructing a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division picks the switch: ids 1 to 50 give 0 and ids 51 to 71 give 1. With the
      // current ids no other result occurs, but a result of 2 or more would match no case and fall
      // through to null.
      switch((localizedLayoutId-1)/50) {
        case 0: {
          return createFirstBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return createSecondBinding(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Null for an unknown layout id, and for a known id whose bucket has no case.
    return null;
  }

  /**
   * Overload for a layout with several root views. It returns null for a null or empty array. For
   * a known layout it throws if the first view has no tag. Every other path ends at the final
   * return null, so for these layouts this overload returns null whenever it does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the remaining entries in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns null for every id; no table from binding-variable ids to names is kept in this class.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Reverse lookup from a tag string, such as layout/item_alert_0, to the R.layout id it was
   * written for. A null tag or a string not in sKeys gives 0, the same value layoutIds uses for an
   * unknown layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would only miss, but returning here means a null tag never touches
    // InnerLayoutIdLookup, so its table is not built for that call.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys triggers InnerLayoutIdLookup's class initialisation, which fills all
    // 71 entries once; later calls reuse the same map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so an unknown tag returns 0 instead of
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds a new list on every call; nothing here caches it. The eleven mappers appear in the
   * order of the adds, and each entry is a fresh instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 11 equals the number of adds below, so the list is not resized while it is
    // filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new explore.ExploreDataBinderMapper());
    result.add(new ads.AdsDataBinderMapper());
    result.add(new video.VideoDataBinderMapper());
    result.add(new settings.SettingsDataBinderMapper());
    result.add(new weather.WeatherDataBinderMapper());
    result.add(new news.NewsDataBinderMapper());
    result.add(new traffic.TrafficDataBinderMapper());
    result.add(new watch.WatchDataBinderMapper());
    result.add(new auth.AuthDataBinderMapper());
    result.add(new search.SearchDataBinderMapper());
    // A second class named VideoDataBinderMapper, from a different package than the one added
    // above. The fully qualified names keep the two apart, and both are returned.
    result.add(new com.zaltevio.android.video.VideoDataBinderMapper());
    return result;
  }

  /**
   * Holder for the tag-to-resource-id table. As a nested class, its static block runs on the first
   * access to sKeys, not when DataBinderMapperImpl itself is initialised, so the map is built only
   * when getLayoutId first needs it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings the create methods compare against, and values are the
     * R.layout ids used as keys in layoutIds. For example, layout/item_alert_0 maps to
     * R.layout.item_alert, which layoutIds maps to local id 41.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(71);

    static {
      // Filled once during class initialisation, and every key is a distinct string, so no put
      // replaces another. A layout given a case in a create method but no entry here would still
      // bind, but getLayoutId would return 0 for its tag.
      sKeys.put("layout/activity_debug_settings_0", R.layout.activity_debug_settings);
      sKeys.put("layout/activity_external_link_0", R.layout.activity_external_link);
      sKeys.put("layout/activity_licenses_0", R.layout.activity_licenses);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_story_details_0", R.layout.activity_story_details);
      sKeys.put("layout/activity_traffic_0", R.layout.activity_traffic);
      sKeys.put("layout/activity_weather_radar_0", R.layout.activity_weather_radar);
      sKeys.put("layout/activity_youtube_player_0", R.layout.activity_youtube_player);
      sKeys.put("layout/app_bar_story_details_no_hero_0", R.layout.app_bar_story_details_no_hero);
      sKeys.put("layout/app_bar_story_details_story_0", R.layout.app_bar_story_details_story);
      sKeys.put("layout/app_bar_story_details_video_0", R.layout.app_bar_story_details_video);
      sKeys.put("layout/embed_facebook_photo_0", R.layout.embed_facebook_photo);
      sKeys.put("layout/embed_facebook_post_details_0", R.layout.embed_facebook_post_details);
      sKeys.put("layout/embed_facebook_status_0", R.layout.embed_facebook_status);
      sKeys.put("layout/embed_facebook_video_0", R.layout.embed_facebook_video);
      sKeys.put("layout/fragment_explore_0", R.layout.fragment_explore);
      sKeys.put("layout/fragment_explore_nav_0", R.layout.fragment_explore_nav);
      sKeys.put("layout/fragment_feature_spotlight_blocking_0", R.layout.fragment_feature_spotlight_blocking);
      sKeys.put("layout/fragment_landing_page_0", R.layout.fragment_landing_page);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_error_0", R.layout.fragment_login_error);
      sKeys.put("layout/fragment_news_brief_settings_0", R.layout.fragment_news_brief_settings);
      sKeys.put("layout/fragment_newsbrief_signup_blocking_0", R.layout.fragment_newsbrief_signup_blocking);
      sKeys.put("layout/fragment_old_watch_0", R.layout.fragment_old_watch);
      sKeys.put("layout/fragment_paywall_blocking_0", R.layout.fragment_paywall_blocking);
      sKeys.put("layout/fragment_remote_config_blocking_0", R.layout.fragment_remote_config_blocking);
      sKeys.put("layout/fragment_section_page_0", R.layout.fragment_section_page);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/fragment_story_details_0", R.layout.fragment_story_details);
      sKeys.put("layout/fragment_watch_0", R.layout.fragment_watch);
      sKeys.put("layout/fragment_weather_0", R.layout.fragment_weather);
      sKeys.put("layout/fragment_weather_cast_0", R.layout.fragment_weather_cast);
      sKeys.put("layout/fragment_weather_forecast_0", R.layout.fragment_weather_forecast);
      sKeys.put("layout/fragment_weather_header_0", R.layout.fragment_weather_header);
      sKeys.put("layout/fragment_weather_hourly_0", R.layout.fragment_weather_hourly);
      sKeys.put("layout/fragment_weather_latest_0", R.layout.fragment_weather_latest);
      sKeys.put("layout/fragment_weather_traffic_radar_0", R.layout.fragment_weather_traffic_radar);
      sKeys.put("layout/fragment_wsi_map_0", R.layout.fragment_wsi_map);
      sKeys.put("layout/item_alert_0", R.layout.item_alert);
      sKeys.put("layout/item_dfp_ad_view_0", R.layout.item_dfp_ad_view);
      sKeys.put("layout/item_dfp_newsfeed_ad_view_0", R.layout.item_dfp_newsfeed_ad_view);
      sKeys.put("layout/item_explore_category_section_view_0", R.layout.item_explore_category_section_view);
      sKeys.put("layout/item_explore_category_title_view_0", R.layout.item_explore_category_title_view);
      sKeys.put("layout/item_explore_footer_view_0", R.layout.item_explore_footer_view);
      sKeys.put("layout/item_explore_header_view_0", R.layout.item_explore_header_view);
      sKeys.put("layout/item_footer_explore_teasers_0", R.layout.item_footer_explore_teasers);
      sKeys.put("layout/item_footer_newsfeed_0", R.layout.item_footer_newsfeed);
      sKeys.put("layout/item_footer_newsfeed_dark_0", R.layout.item_footer_newsfeed_dark);
      sKeys.put("layout/item_footer_old_watch_0", R.layout.item_footer_old_watch);
      sKeys.put("layout/item_gemini_ad_view_0", R.layout.item_gemini_ad_view);
      sKeys.put("layout/item_gemini_large_card_ad_view_0", R.layout.item_gemini_large_card_ad_view);
      sKeys.put("layout/item_large_card_livestream_teaser_0", R.layout.item_large_card_livestream_teaser);
      sKeys.put("layout/item_large_card_teaser_0", R.layout.item_large_card_teaser);
      sKeys.put("layout/item_large_teaser_0", R.layout.item_large_teaser);
      sKeys.put("layout/item_network_state_0", R.layout.item_network_state);
      sKeys.put("layout/item_old_watch_header_0", R.layout.item_old_watch_header);
      sKeys.put("layout/item_old_watch_list_0", R.layout.item_old_watch_list);
      sKeys.put("layout/item_section_header_0", R.layout.item_section_header);
      sKeys.put("layout/item_section_header_dark_0", R.layout.item_section_header_dark);
      sKeys.put("layout/item_small_teaser_0", R.layout.item_small_teaser);
      sKeys.put("layout/item_watch_section_0", R.layout.item_watch_section);
      sKeys.put("layout/item_watch_teaser_0", R.layout.item_watch_teaser);
      sKeys.put("layout/item_weather_forecast_0", R.layout.item_weather_forecast);
      sKeys.put("layout/item_weather_hourly_0", R.layout.item_weather_hourly);
      sKeys.put("layout/story_body_chimein_0", R.layout.story_body_chimein);
      sKeys.put("layout/story_body_facebook_embed_0", R.layout.story_body_facebook_embed);
      sKeys.put("layout/story_body_image_embed_0", R.layout.story_body_image_embed);
      sKeys.put("layout/story_body_livestream_embed_0", R.layout.story_body_livestream_embed);
      sKeys.put("layout/story_detail_footer_0", R.layout.story_detail_footer);
    }
  }
}
