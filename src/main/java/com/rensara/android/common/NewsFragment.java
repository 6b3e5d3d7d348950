/*
 * Shows a pull-to-refresh list of news stories under an ad banner, filled by a background loader.
 * onActivityCreated starts the loader, and refreshContent or the pull gesture restarts it.
 * DataLoaderCallbacks builds a NewsScreenData from three ServiceHelper calls off the main thread.
 * A successful result is stored in mData and, when the view exists, updateViews rebinds the ads
 * and installs a StoryListAdapter that reads mData on every row. The ad height measured in onPause
 * is reapplied by the next onCreateView so the banner keeps its space.
 */
package com.rensara.android.common;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.rensara.android.common.dto.ads.Ads;
import com.rensara.android.common.dto.news.Alert;
import com.rensara.android.common.dto.news.Story;
import com.rensara.android.common.dto.settings.AppConfig;
import com.rensara.android.common.service.ServiceDataLoader;
import com.rensara.android.common.service.ServiceHelper;
import com.rensara.android.common.util.DateUtil;
import com.rensara.android.common.view.CommonAdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class NewsFragment extends AbstractMobileWebFragment {

  /**
   * Null until the first successful updateStories, so each onRefreshComplete call checks it first:
   * a failure can arrive before any list was bound.
   */
  private PullToRefreshListView mPullRefreshListView;
  /**
   * Latest successful load; null before the first one and after onLoaderReset. The adapter reads
   * it directly, so replacing it changes what rows show.
   */
  private NewsScreenData mData;
  /**
   * Zero until onPause has measured the ad view, in which case onCreateView applies no minimum
   * height.
   */
  private int mAdViewHeight;

  public NewsFragment() {
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.news, container, false);
    if (mAdViewHeight > 0) {
      findAdView(R.id.news_ad_view, view).setMinimumHeight(mAdViewHeight);
    }
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Display the progress dialog only when starting it for the first time,
    // if we already have data then display the old data until the new
    // data is ready.
    if (mData == null) {
      showProgressDialog();
    }
    // initLoader reuses an existing loader with this id and redelivers its result, so returning to
    // the fragment shows cached data without a new fetch.
    getLoaderManager().initLoader(MAIN_DATA_LOADER_ID, null, new DataLoaderCallbacks());
  }

  @Override
  public boolean refreshContent() {
    super.refreshContent();
    showProgressDialog();
    // restartLoader discards the previous loader and forces a fresh fetch, unlike initLoader in
    // onActivityCreated.
    getLoaderManager().restartLoader(MAIN_DATA_LOADER_ID, null, new DataLoaderCallbacks());
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Save the height so we can set it back to the same value when this
    // fragment is loaded again
    mAdViewHeight = findAdView(R.id.news_ad_view).getMeasuredHeight();
  }

  private void updateViews() {
    if (mData.ads != null) {
      updateAdView();
    }
    if (mData.stories != null) {
      updateStories();
      // The refresh spinner is stopped only after new stories are bound; ads alone do not end it.
      if (mPullRefreshListView != null) {
        mPullRefreshListView.onRefreshComplete();
      }
    }
  }

  private void updateAdView() {
    String baseUrl = mData.getAppConfig().getResourcesUrl();
    CommonAdView adView = findAdView(R.id.news_ad_view);
    adView.displayAds(baseUrl, mData.ads, true, this);
  }

  private void updateStories() {
    // The listener and a new adapter are attached on every successful load, so rows are rebuilt
    // from the current mData.
    mPullRefreshListView =
        (PullToRefreshListView) getView().findViewById(R.id.news_story_list);
    mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refreshContent();
      }
    });

    // Pause image loading when scrolling
    mPullRefreshListView.setOnScrollListener(
        new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

    ListView actualListView = mPullRefreshListView.getRefreshableView();
    actualListView.setAdapter(new StoryListAdapter());
  }

  private class DataLoaderCallbacks
      implements LoaderManager.LoaderCallbacks<NewsScreenData> {

    private BarringtonApplication mApplication;

    private DataLoaderCallbacks() {
      mApplication = getApplication();
    }

    @Override
    public Loader<NewsScreenData> onCreateLoader(int id, Bundle args) {
      // onLoadInBackground runs off the main thread; onExceptionInBackground wraps a failure in a
      // NewsScreenData, which onLoadFinished detects through hasException.
      return new ServiceDataLoader<>(mApplication, new ServiceDataLoader.ExtendedLoaderCallbacks<NewsScreenData>() {
        @Override
        public NewsScreenData onLoadInBackground() {
          ServiceHelper helper = new ServiceHelper(mApplication);
          return new NewsScreenData(
              helper.getAppConfig(),
              helper.getNewsScreenStories(),
              helper.getNewsScreenAds());
        }

        @Override
        public NewsScreenData onExceptionInBackground(Exception ex) {
          return new NewsScreenData(ex);
        }

        @Override
        public void onLoadCanceled() {
          dismissProgressDialog();
        }
      });
    }

    @Override
    public void onLoadFinished(
        Loader<NewsScreenData> loader, NewsScreenData data) {
      // On failure mData is left unchanged, so any earlier stories stay on screen beneath the
      // failure dialog.
      if (data == null || data.hasException()) {
        if (mPullRefreshListView != null) {
          mPullRefreshListView.onRefreshComplete();
        }
        showDataLoadFailureDialog();
      } else {
        mData = data;
        // Without a view the data is still kept in mData; only the binding is skipped.
        if (getView() != null) {
          updateViews();
        }
        dismissProgressDialog();
        onDataLoadComplete(data.getAppConfig());
      }
    }

    @Override
    public void onLoaderReset(Loader<NewsScreenData> loader) {
      dismissProgressDialog();
      mData = null;
    }
  }

  /**
   * Holds either the three fetched parts or an exception; with the exception constructor stories
   * and ads stay null, which updateViews checks.
   */
  private static class NewsScreenData extends ServiceDataLoader.ServiceData {
    private List<Story> stories;
    private Ads ads;

    public NewsScreenData(final AppConfig appConfig, final List<Story> stories, final Ads ads) {
      super(appConfig);
      this.stories = stories;
      this.ads = ads;
    }

    public NewsScreenData(final Exception exception) {
      super(exception);
    }
  }

  private class StoryListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      // Only called through an adapter that updateViews installs when stories is non-null.
      return mData.stories.size();
    }

    @Override
    public Object getItem(int i) {
      return null;
    }

    @Override
    public long getItemId(int i) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
      View view = convertView;
      StoryListItemViewHolder holder;
      // A new row inflates its layout and caches child lookups in a holder tag; a recycled row
      // reuses that holder.
      if (view == null) {
        view = inflate(R.layout.news_story, null);
        holder = new StoryListItemViewHolder();

        holder.storyImageContainer = view.findViewById(R.id.story_image_container);
        holder.storyImage = (ImageView) view.findViewById(R.id.story_image);
        holder.progressBar =
            (ProgressBar) view.findViewById(R.id.story_image_progress_bar);

        holder.storyTitle = (TextView) view.findViewById(R.id.story_title);

        holder.storyByline = (TextView) view.findViewById(R.id.story_byline);

        view.setTag(holder);
      } else {
        holder = (StoryListItemViewHolder) view.getTag();
      }

      // Recycled rows still carry the previous story's image, title color and visibility, so these
      // are cleared before binding.
      holder.resetViews();

      final Story story = mData.stories.get(position);

      // Set the image
      if (story.getImages().size() > 0) {
        setVisible(holder.storyImageContainer);
        downloadImage(story.getImages().get(0).getUrl(), holder.storyImage, holder.progressBar);
      } else {
        setGone(holder.storyImageContainer);
      }

      // Set title and byline
      if (story.isBreaking() && story.getAlert() != null) {
        Alert alert = story.getAlert();
        holder.storyTitle.setText(alert.getTitle());
        holder.storyTitle.setTextColor(Color.parseColor(alert.getColor()));
        if (alert.getUrgency() != null && !alert.getUrgency().isEmpty()) {
          holder.storyByline.setText(alert.getUrgency().getSmall());
        } else {
          holder.storyByline.setText(null);
        }
      } else {
        holder.storyTitle.setText(story.getTitle());
        holder.storyTitle.setTextColor(holder.DEFAULT_TITLE_COLOR);
        holder.storyByline.setText(
            formatByline(story, mData.getAppConfig().getTimeZone()));
      }

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The stories with view_tabs are loaded in the webview inside
          // the tabs, all others are loaded in a new mobile web view
          if (story.getViewTab() != null) {
            Uri uri = new Uri.Builder().scheme(getLocalUriScheme())
                .authority(story.getViewTab()).path("webview")
                .appendQueryParameter("content_url",
                    Uri.encode(story.getEndpoints().getMobileView())).build();
            goToUrl(uri.toString());
          } else {
            openInMobileWebView(story.getEndpoints().getMobileView());
          }
        }
      });

      return view;
    }
  }

  /**
   * Joins the present parts with " | ", e.g. author Staff, updated 40 minutes ago and 2 comments
   * gives "Staff | 40 mins ago | 2 comments", while only 1 comment gives "1 comment", and nothing
   * present gives an empty string.
   */
  private String formatByline(Story story, TimeZone timeZone) {
    // Author, time and number of comments, separated by " | "
    StringBuilder byline = new StringBuilder();
    String author = story.getAuthor().getName();
    if (author != null && !"".equals(author.trim())) {
      byline.append(author);
    }
    // The time is shown only for stories that have been updated
    if (story.getUpdated() != null) {
      if (byline.length() > 0) {
        byline.append(" | ");
      }
      byline.append(formatStoryTimestamp(story, timeZone));
    }
    if (story.getComments() > 0) {
      if (byline.length() > 0) {
        byline.append(" | ");
      }
      byline.append(story.getComments());
      byline.append(story.getComments() > 1 ? " comments" : " comment");
    }
    return byline.toString();
  }

  /**
   * Uses the updated time when present, else the published time; with neither the result is empty.
   */
  protected String formatStoryTimestamp(Story story, TimeZone timeZone) {
    StringBuilder string = new StringBuilder();
    Date timestamp = story.getPublished();
    if (story.getUpdated() != null) {
      timestamp = story.getUpdated();
    }
    if (timestamp != null) {
      Calendar currentTime = Calendar.getInstance();
      long diffMillis = currentTime.getTimeInMillis() - timestamp.getTime();

      // Ages of three hours or more show a date in the given time zone; younger ones show a
      // relative age.
      if (DateUtil.millisToHours(diffMillis) >= 3) {
        // 3 hours or more
        string.append(DateUtil.formatDate("MMM. dd 'at' hh:mm a", timeZone, timestamp));
      } else {
        // Split the age into whole hours and the remaining minutes
        long hours = DateUtil.millisToHours(diffMillis);
        // For an age of 2 hours 15 minutes, hours is 2 and minutes is 15, giving "2 hrs, 15 mins
        // ago"; 45 minutes gives just "45 mins ago" because zero hours is omitted.
        long minutes = DateUtil.millisToMinutes(diffMillis - DateUtil.hoursToMillis(hours));
        if (hours > 0) {
          string.append(hours).append(" hrs, ");
        }
        string.append(minutes).append(" mins ago");
      }
    }
    return string.toString();
  }

  /**
   * Caches the child views of one row so a recycled row skips its findViewById lookups; the
   * default title color is restored for non-alert stories.
   */
  static class StoryListItemViewHolder {
    View storyImageContainer;
    ImageView storyImage;
    ProgressBar progressBar;
    TextView storyTitle;
    TextView storyByline;
    final int DEFAULT_TITLE_COLOR = Color.parseColor("#2A6CA9");

    /**
     * Brings a recycled row back to its unbound look: image area visible, no bitmap, loading bar
     * hidden, default title color.
     */
    void resetViews() {
      storyImageContainer.setVisibility(View.VISIBLE);
      storyImage.setImageBitmap(null);
      progressBar.setVisibility(View.GONE);
      storyTitle.setText(null);
      storyTitle.setTextColor(DEFAULT_TITLE_COLOR);
      storyTitle.setText(null);
    }
  }

  /**
   * Supplies the web view the base class uses to open story pages.
   */
  @Override
  WebView getMobileWebView() {
    return findWebView(R.id.mobile_web_view);
  }

  /**
   * Supplies the switcher the base class uses to move between the list and the web view.
   */
  @Override
  ViewAnimator getMainViewSwitcher() {
    return findViewSwitcher(R.id.news_view_switcher);
  }
}
