/*
 * Loads the home screen's data (app config, top stories, current weather and ads) in the
 * background through a loader, then fills the screen's panels from it. onActivityCreated and
 * refreshContent start the loader with DataLoaderCallbacks, whose onLoadInBackground builds a
 * HomeScreenData and whose onLoadFinished stores it in mData and calls updateViews. updateViews
 * then fills the story pager with its arrows and page indicator, the weather panel, the promo web
 * view and the ad view, each only if its piece of data arrived. The ad view's measured height is
 * saved in onPause and reapplied in onCreateView, so a re-created layout starts at that height.
 */
package com.rensara.android.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.rensara.android.common.dto.ads.Ads;
import com.rensara.android.common.dto.news.Alert;
import com.rensara.android.common.dto.news.Story;
import com.rensara.android.common.dto.settings.AppConfig;
import com.rensara.android.common.dto.weather.Current;
import com.rensara.android.common.service.ServiceDataLoader;
import com.rensara.android.common.service.ServiceHelper;
import com.rensara.android.common.util.CompatHelper;
import com.rensara.android.common.util.DateUtil;
import com.rensara.android.common.util.DimensionUtil;
import com.rensara.android.common.util.StringUtil;
import com.rensara.android.common.util.UriUtil;
import com.rensara.android.common.view.CommonAdView;
import com.rensara.android.common.view.CustomWebView;
import com.rensara.android.common.view.PageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HomeFragment extends AbstractMobileWebFragment {

    /**
     * Last successful load result. It is null until the first load finishes and again after a
     * loader reset, and every update method reads it, so updateViews may run only after it is set.
     */
    private HomeScreenData mData;
    /**
     * Height of the ad view measured in onPause; zero means nothing was saved, and onCreateView
     * then skips restoring it.
     */
    private int mAdViewHeight;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.home, container, false);

        // Restore the ad view height saved when the fragment was paused.
        if (mAdViewHeight > 0) {
            findAdView(R.id.home_ad_view, view).setMinimumHeight(mAdViewHeight);
        }

        // The promo web view is only configured here; its URL is loaded later by updatePromoBox,
        // once the app config has arrived.
        WebView webView = findWebView(R.id.promo_box_webview, view);
        initPromoWebview(webView);
        
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initPromoWebview(WebView webView) {
        // Hides both scrollbars, enables JavaScript, sends the application's custom user agent and
        // makes the background transparent, so the panel's own background shows through the promo
        // page.
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setNeedInitialFocus(false);
        webView.getSettings().setUserAgentString(getApplication().getCustomUserAgent());
        webView.setBackgroundColor(Color.TRANSPARENT);

        CompatHelper.setLayerTypeSoftwareIfSupported(webView);
        CompatHelper.enablePluginsIfSupported(webView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The progress dialog is shown only when no data is held yet; initLoader reuses an
        // existing loader with this ID, so a re-created view can get the earlier result without a
        // new fetch.
        if (mData == null) {
            showProgressDialog();
        }
        getLoaderManager().initLoader(MAIN_DATA_LOADER_ID, null, new DataLoaderCallbacks());
    }

    @Override
    public boolean refreshContent() {
        super.refreshContent();
        // restartLoader drops the current loader and fetches again; the dialog is dismissed in
        // onLoadFinished on success. The method always returns true.
        showProgressDialog();
        getLoaderManager().restartLoader(MAIN_DATA_LOADER_ID, null, new DataLoaderCallbacks());
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Save the height so it can be adjusted back when the fragment is resumed.
        mAdViewHeight = findAdView(R.id.home_ad_view).getMeasuredHeight();
    }

    /**
     * Shows both panels, then updates each section only when its part of mData is non-null, so a
     * partial result still fills what arrived. updateAdView also reads the app config for its base
     * URL.
     */
    private void updateViews() {
        setVisible(findView(R.id.home_top_stories_panel));
        setVisible(findView(R.id.home_current_and_deals_panel));

        if (mData.stories != null) {
            updateTopStories();
        }
        if (mData.current != null) {
            updateCurrentWeatherView();
        }
        if (mData.getAppConfig() != null) {
            updatePromoBox();
        }
        if (mData.ads != null) {
            updateAdView();
        }
    }

    private void updatePromoBox() {
        // The spinner stays visible and the web view invisible until onPageFinished swaps them.
        final ProgressBar progressBar = findProgressBar(R.id.promo_box_progress);
        setVisible(progressBar);

        final CustomWebView webView = (CustomWebView) findWebView(R.id.promo_box_webview);
        setInvisible(webView);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("PromoBoxWebView.shouldOverrideUrlLoading():", url);
                goToUrl(url);
                // Returning true stops the web view from navigating, so every link tapped inside
                // the promo goes through goToUrl instead.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                setGone(progressBar);
                setVisible(webView);
            }
        });

        final String promoBoxUrl = mData.getAppConfig().getPromoBoxUrl();

        // The promo URL carries the view's size, so the page is reloaded with new w and h values
        // whenever the view takes on a positive width and height.
        webView.setOnSizeChageListener(new CustomWebView.OnSizeChageListener() {

            @Override
            public void onSizeChanged(int currentWidth, int currentHeight, int oldWidth,
                    int oldHeight) {
                if (currentWidth > 0 && currentHeight > 0) {
                    String finalUrl = getUrlWithSizeParams(promoBoxUrl, currentWidth, currentHeight);
                    webView.loadUrl(finalUrl);
                }
            }
        });
        // If the view is already laid out, load at once; otherwise the first load comes from the
        // size listener when layout gives it a size.
        if (webView.getWidth() > 0 && webView.getHeight() > 0) {
            String finalUrl = getUrlWithSizeParams(promoBoxUrl, webView.getWidth(), webView.getHeight());
            webView.loadUrl(finalUrl);
        }
    }

    /**
     * Converts both pixel sizes with DimensionUtil.pixelsToDip and appends them to the promo URL
     * as the w and h query parameters.
     */
    private String getUrlWithSizeParams(String promoBoxUrl, int width, int height) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("w", DimensionUtil.pixelsToDip(width, getActivity()));
        paramMap.put("h", DimensionUtil.pixelsToDip(height, getActivity()));
        return UriUtil.appendQueryParams(promoBoxUrl, paramMap);
    }

    /**
     * A new adapter is built over mData.stories on each call. The indicator's page callback
     * refreshes the labels for the shown story, and the arrow buttons step the pager one page at a
     * time within its bounds.
     */
    private void updateTopStories() {
        final ViewPager storyPager = findViewPager(R.id.home_story_pager);
        StoryPagerAdapter pagerAdapter = new StoryPagerAdapter(mData.stories);
        storyPager.setAdapter(pagerAdapter);

        PageIndicator pageIndicator = findPageIndicator(R.id.home_story_page_indicator);
        pageIndicator.setViewPager(storyPager, new PageIndicator.SimpleOnPageChangeListener() {

            @Override
            public void onPageChanged(int pageIndex) {
                updateStoryLabelsAndNavControls(mData.stories.get(pageIndex), pageIndex,
                        mData.stories.size(), mData.getAppConfig().getTimeZone());
            }
        });

        View navArrowLeft = findView(R.id.nav_arrow_left);
        View navArrowRight = findView(R.id.nav_arrow_right);

        navArrowLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stops at the first page: from item 0, a tap on the left arrow does nothing.
                if (storyPager.getCurrentItem() > 0) {
                    storyPager.setCurrentItem(storyPager.getCurrentItem() - 1);
                }

            }
        });

        navArrowRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With 5 stories the last index is 4, so a tap on the right arrow from page 4 does
                // nothing.
                if (storyPager.getCurrentItem() < storyPager.getAdapter().getCount() - 1) {
                    storyPager.setCurrentItem(storyPager.getCurrentItem() + 1);
                }

            }
        });

        // Returns the pager to the first story; the labels for page 0 are set directly below
        // rather than left to the indicator callback.
        storyPager.setCurrentItem(0);

        // An empty story list leaves the labels and controls as they are.
        if (!mData.stories.isEmpty()) {
            updateStoryLabelsAndNavControls(mData.stories.get(0), 0, mData.stories.size(), mData
                    .getAppConfig().getTimeZone());
        }
    }

    /**
     * Two layouts. A breaking story with an alert hides the comment count and timestamp, shows the
     * alert label and urgency tinted with the alert color, and takes its title from the alert. Any
     * other story hides the alert labels and shows the comment count (only if above zero), the
     * timestamp and the story title. Both then update the navigation bar.
     */
    protected void updateStoryLabelsAndNavControls(Story story, int pageIndex, int numStories,
            TimeZone timezone) {

        TextView txtStoryComments = findTextView(R.id.home_story_comments);
        TextView txtStoryTimestamp = findTextView(R.id.home_story_timestamp);
        TextView txtBreakingStoryLabel = findTextView(R.id.home_breaking_story_label);
        TextView txtBreakingStoryUrgency = findTextView(R.id.home_breaking_story_urgency);
        TextView txtStoryTitle = findTextView(R.id.home_story_title);

        if (story.isBreaking() && story.getAlert() != null) {

            // It's a breaking story
            setGone(txtStoryComments);
            setGone(txtStoryTimestamp);

            Alert alert = story.getAlert();

            // The alert color must be a string Color.parseColor accepts, such as #RRGGBB or
            // #AARRGGBB; otherwise it throws IllegalArgumentException.
            int bgColor = Color.parseColor(alert.getColor());

            // Update the alert label
            Alert.Label alertLabel = alert.getLabel();
            // requestLayout after setText lets the label resize to its new two-line text.
            if (alertLabel != null && !alertLabel.isEmpty()) {
                setVisible(txtBreakingStoryLabel);
                txtBreakingStoryLabel.setBackgroundColor(bgColor);
                txtBreakingStoryLabel.setText(formatAlertLabel(alertLabel.getLarge(),
                        alertLabel.getSmall()));
                txtBreakingStoryLabel.requestLayout();
            } else {
                setGone(txtBreakingStoryLabel);
            }

            // Update the alert urgency label
            Alert.Urgency alertUrgency = alert.getUrgency();
            if (alertUrgency != null && !alertUrgency.isEmpty()) {
                setVisible(txtBreakingStoryUrgency);
                txtBreakingStoryUrgency.setBackgroundColor(bgColor);
                txtBreakingStoryUrgency.setText(formatAlertLabel(alertUrgency.getLarge(),
                        alertUrgency.getSmall()));
                txtBreakingStoryUrgency.requestLayout();
            } else {
                setGone(txtBreakingStoryUrgency);
            }

            // Update the story title
            txtStoryTitle.setText(alert.getTitle());

        } else {

            setGone(txtBreakingStoryLabel);
            setGone(txtBreakingStoryUrgency);

            // Zero comments hide the count; 1 shows "1" over "comment" and 3 shows "3" over
            // "comments".
            if (story.getComments() > 0) {
                setVisible(txtStoryComments);
                txtStoryComments.setText(formatStoryCommentCount(story.getComments()));
                txtStoryComments.requestLayout();
            } else {
                setGone(txtStoryComments);
            }

            setVisible(txtStoryTimestamp);
            txtStoryTimestamp.setText(formatStoryTimestamp(story, timezone));
            txtStoryTimestamp.requestLayout();

            // Update the story title
            txtStoryTitle.setText(story.getTitle());
        }

        updateNavigationControls(story, pageIndex, numStories);
    }

    /**
     * Tints the navigation bar and sets the arrows' visibility for the page being shown.
     */
    private void updateNavigationControls(Story story, int pageIndex, int numStories) {
        
        View navControls = findView(R.id.home_story_nav_controls);
        // set the navControls background to a translucent version of the alert color.
        if (story.isBreaking() && story.getAlert() != null) {
            int bgColor = Color.parseColor(story.getAlert().getColor());
            // Keeps the alert's RGB and sets alpha to 170, so #FF0000 becomes ARGB (170, 255, 0,
            // 0).
            bgColor = Color.argb(170, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor));
            navControls.setBackgroundColor(bgColor);
        } else {
            // In #AARRGGBB form, so the alpha is AA, which is 170, the same translucency as the
            // breaking case.
            navControls.setBackgroundColor(Color.parseColor("#AA073A60"));
                    
        }
        // Update the nav arrow visibility
        View navArrowLeft = findView(R.id.nav_arrow_left, navControls);
        // With 3 stories, page 0 shows only the right arrow, page 2 only the left, and page 1
        // both; a single story shows neither.
        if (numStories > 1 && pageIndex > 0) {
            setVisible(navArrowLeft);
        } else {
            setInvisible(navArrowLeft);
        }

        View navArrowRight = findView(R.id.nav_arrow_right, navControls);
        if (numStories > 1 && pageIndex < numStories - 1) {
            setVisible(navArrowRight);
        } else {
            setInvisible(navArrowRight);
        }
    }

    /**
     * The large text is bold, and the small text goes below it, with a line break only when both
     * are present. For "BREAKING" and "News" this builds
     * "<b>BREAKING</b><br/><small>News</small>"; if both are blank the result is empty.
     */
    private Spanned formatAlertLabel(String large, String small) {
        StringBuilder builder = new StringBuilder();
        if (!StringUtil.isBlank(large)) {
            builder.append(String.format("<b>%s</b>", large));
        }
        if (!StringUtil.isBlank(small)) {
            if (builder.length() > 0) {
                builder.append("<br/>");
            }
            builder.append(String.format("<small>%s</small>", small));
        }
        return Html.fromHtml(builder.toString());
    }

    /**
     * The count is bold with the word below it; the singular is used only for exactly 1, since
     * callers pass only counts above zero.
     */
    private Spanned formatStoryCommentCount(int comments) {
        return Html.fromHtml(String.format("<b>%s</b><br/><small>%s<small>", comments,
                (comments > 1 ? "comments" : "comment")));
    }

    // Stories three or more hours old show their date; newer ones show the elapsed time.
    private Spanned formatStoryTimestamp(Story story, TimeZone timezone) {
        // An update time, when present, replaces the publish time.
        Date timestamp = story.getPublished();
        if (story.getUpdated() != null) {
            timestamp = story.getUpdated();
        }

       Calendar now = Calendar.getInstance();
       long timeElapsedInMillis = now.getTimeInMillis() - timestamp.getTime();

       Spanned html;
       // At three hours or more: the single-quoted parts of the pattern are literal text, so a
       // story from earlier today shows a bold time such as 9:15AM over "today". An older story
       // shows the month abbreviation followed by a bold two-digit day.
       if (DateUtil.millisToHours(timeElapsedInMillis) >= 3){

           String formatPattern;
           if (DateUtil.isToday(timestamp)) {
               formatPattern = "'<b>'h:mma'</b><br/><small>today</small>'";
           } else {
               formatPattern = "MMM. '<b>'dd'</b>'";
           }
           String formattedTimestamp = DateUtil.formatDate(formatPattern, timezone, timestamp);
           // Shortens the AM/PM marker, so "9:15AM" becomes "9:15a".
           formattedTimestamp = formattedTimestamp.replace("AM", "a").replace("PM", "p");
           html = Html.fromHtml(formattedTimestamp);

       } else{

           // Minutes are what is left after the whole hours are subtracted: 130 minutes elapsed
           // gives "2h 10m ago", and 45 minutes gives hrs 0, so only "45m ago" is shown.
           long hrs = DateUtil.millisToHours(timeElapsedInMillis);
           long mins = DateUtil.millisToMinutes(timeElapsedInMillis - DateUtil.hoursToMillis(hrs));

           StringBuilder builder = new StringBuilder();
           if (hrs > 0) {
               builder.append(String.format("<b>%sh</b> ", hrs));
           }
           builder.append(String.format("<b>%sm</b><br/><small>ago<small>", mins));
           html = Html.fromHtml(builder.toString());
       }

       return html;
    }

    /**
     * Downloads the condition icon into its image view with a spinner. The high/low row is shown
     * only when both values are non-blank, and the temperature only when it is non-blank. The
     * condition text is upper-cased in the default locale, so getCondition must not be null. The
     * panel links to the forecast.
     */
    private void updateCurrentWeatherView() {
        ImageView imageView = findImageView(R.id.home_weather_condition_image);
        ProgressBar progressBar = findProgressBar(R.id.home_weather_condition_image_progress_bar);
        downloadImage(mData.current.getConditionIconUrl(), imageView, progressBar);

        View highLowView = findView(R.id.home_weather_high_and_low_view);
        if (StringUtil.isBlank(mData.current.getHigh()) || StringUtil.isBlank(mData.current.getLow())) {
            setGone(highLowView);
        } else {
            setVisible(highLowView);
            findTextView(R.id.home_weather_high, highLowView).setText(mData.current.getHigh());
            findTextView(R.id.home_weather_low, highLowView).setText(mData.current.getLow());
        }
        
        TextView tempText = findTextView(R.id.home_weather_temp_text);
        if (StringUtil.isBlank(mData.current.getTemperature())) {
            setGone(tempText);
        } else {
            setVisible(tempText);
            tempText.setText(formatTemprature(mData.current.getTemperature()));
        }

        TextView conditionText = findTextView(R.id.home_weather_condition_text);
        conditionText.setText(mData.current.getCondition().toUpperCase(Locale.getDefault()));

        View weatherLinkView = findView(R.id.home_current_weather_link);
        // Builds a link of the form <local scheme>://weather?panel=forecast, using the scheme from
        // getLocalUriScheme.
        linkViewToUrl(weatherLinkView, String.format("%s://weather?panel=forecast", getLocalUriScheme()));

    }

    /**
     * Appends a degree sign, so "72" becomes "72°"; a null or all-whitespace value gives "".
     */
    private String formatTemprature(String value) {
        String ans = "";
        if (value != null && !"".equals(value.trim())) {
            ans = String.format("%s\u00b0", value);
        }
        return ans;
    }

    private void updateAdView() {
        // The ad view gets the config's resources URL as its base together with the loaded ads.
        String baseUrl = mData.getAppConfig().getResourcesUrl();
        CommonAdView adView = findAdView(R.id.home_ad_view);
        adView.displayAds(baseUrl, mData.ads, false, this);
    }

    /**
     * Hands the parent class the view that shows mobile web content.
     */
    @Override
    WebView getMobileWebView() {
        return findWebView(R.id.mobile_web_view);
    }

    /**
     * Hands the parent class the animator that switches the home layout's views.
     */
    @Override
    ViewAnimator getMainViewSwitcher() {
        return findViewSwitcher(R.id.home_view_switcher);
    }

    /**
     * Carries either a full load result or the exception that stopped it. The exception
     * constructor leaves stories as an empty list and current and ads null.
     */
    private static class HomeScreenData extends ServiceDataLoader.ServiceData {

        private List<Story> stories = new ArrayList<Story>();
        private Current current;
        private Ads ads;

        public HomeScreenData(AppConfig appConfig, List<Story> stories, Current current, Ads ads) {
            super(appConfig);
            this.stories = stories;
            this.current = current;
            this.ads = ads;
        }


        public HomeScreenData(Exception ex) {
            super(ex);
        }

    }

    /**
     * One page per story, inflated when the pager asks for it. Each page's view is also its key,
     * which is why isViewFromObject compares by identity and destroyItem removes that same view.
     */
    private class StoryPagerAdapter extends PagerAdapter {

        private final List<Story> stories;

        public StoryPagerAdapter(List<Story> stories) {
            super();
            this.stories = stories;
        }

        @Override
        public int getCount() {
            return stories.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pagerContentView = inflate(R.layout.home_top_story, null);
            ImageView imageView = (ImageView) pagerContentView
                    .findViewById(R.id.home_top_story_image);

            final Story story = stories.get(position);
            // Clears any drawable from the layout so the image stays empty while the download
            // runs.
            imageView.setImageDrawable(null);
            // Only the first image is used. A breaking story with no images gets the alert
            // backdrop, and any other story with no images keeps the empty image.
            if (story.getImages().size() > 0) {
                 ProgressBar progressBar = (ProgressBar) pagerContentView
                        .findViewById(R.id.home_top_story_image_progress_bar);
                downloadImage(story.getImages().get(0).getUrl(), imageView, progressBar);
            } else if (story.isBreaking()) {
                
                imageView.setImageResource(R.drawable.alert_backdrop);
            }

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A story naming a view tab is routed through goToUrl as <local
                    // scheme>://<tab>/webview, with the encoded mobile URL in the content_url
                    // parameter. Without a tab, the mobile view opens in this fragment's own web
                    // view.
                    if (story.getViewTab() != null) {
                        // Linking to another tab.
                        Uri uri = new Uri.Builder().scheme(getLocalUriScheme())
                                .authority(story.getViewTab()).path("webview")
                                .appendQueryParameter("content_url", Uri.encode(story.getEndpoints().getMobileView()))
                                .build();
                        goToUrl(uri.toString());
                    } else {
                        // Linking to mobile web view
                        openInMobileWebView(story.getEndpoints().getMobileView());
                    }

                }
            });
            container.addView(pagerContentView);
            return pagerContentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        };

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Bridges LoaderManager and ServiceDataLoader. The loader calls onLoadInBackground to fetch
     * data and onExceptionInBackground to turn a failure into a result, and LoaderManager delivers
     * that result to onLoadFinished.
     */
    private class DataLoaderCallbacks implements LoaderManager.LoaderCallbacks<HomeScreenData>,
            ServiceDataLoader.ExtendedLoaderCallbacks<HomeScreenData> {

        private BarringtonApplication mApplication;

        public DataLoaderCallbacks() {
            // Captures the application when constructed, so the fragment must be attached whenever
            // a new callbacks object is made.
            mApplication = getApplication();
        }

        @Override
        public Loader<HomeScreenData> onCreateLoader(int id, Bundle args) {
            return new ServiceDataLoader<HomeScreenData>(mApplication, this);
        }

        @Override
        public HomeScreenData onLoadInBackground() {
            ServiceHelper helper = new ServiceHelper(mApplication);
            // Combines the four service results (config, stories, current weather and ads) into
            // one HomeScreenData.
            return new HomeScreenData(helper.getAppConfig(), helper.getHomeScreenStories(), helper
                    .getWeatherCurrent(), helper.getHomeScreenAds());
        }

        @Override
        public HomeScreenData onExceptionInBackground(Exception ex) {
            // Wrapping the exception makes hasException true, so onLoadFinished takes its failure
            // branch.
            return new HomeScreenData(ex);
        }

        @Override
        public void onLoadCanceled() {
            dismissProgressDialog();
        }

        @Override
        public void onLoadFinished(Loader<HomeScreenData> loader, HomeScreenData data) {
            // On failure, mData and the views keep whatever the last successful load set.
            if (data == null || data.hasException()) {
                showDataLoadFailureDialog();

            } else {
                mData = data;
                // The data is stored even when no view exists yet; the views are updated only once
                // isViewCreated reports the layout exists.
                if (isViewCreated()) {
                    updateViews();
                }
                dismissProgressDialog();
                // Passes the new config on to the parent class after the views are updated.
                onDataLoadComplete(data.getAppConfig());
            }
        }

        @Override
        public void onLoaderReset(Loader<HomeScreenData> loader) {
            // Clearing mData makes the next onActivityCreated show the progress dialog again.
            dismissProgressDialog();
            mData = null;
        }
    }
}
