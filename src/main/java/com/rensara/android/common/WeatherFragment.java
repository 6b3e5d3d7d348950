/*
 * Shows a weather screen with two panels in a ViewSwitcher: a pull-to-refresh forecast list (child
 * 0) and a radar panel (child 1), chosen by a pair of buttons where the disabled button marks the
 * panel on screen. App config, current conditions, forecast and two ad sets are fetched through a
 * LoaderManager loader into mData. onLoadFinished then calls updateViews, which fills the forecast
 * header and adapter and the radar panel. Colours switch between day and night resources from the
 * app config's time zone. The radar animation is a bundled HTML page in a WebView that calls back
 * through a JavaScript interface. A "panel" content parameter, checked on resume or when
 * parameters change, reloads and selects a panel.
 */
package com.rensara.android.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import com.rensara.android.common.dto.ads.Ads;
import com.rensara.android.common.dto.settings.AppConfig;
import com.rensara.android.common.dto.weather.Current;
import com.rensara.android.common.dto.weather.DailyForecast;
import com.rensara.android.common.dto.weather.Forecast;
import com.rensara.android.common.service.ServiceDataLoader;
import com.rensara.android.common.service.ServiceHelper;
import com.rensara.android.common.util.CompatHelper;
import com.rensara.android.common.util.DateUtil;
import com.rensara.android.common.util.StringUtil;
import com.rensara.android.common.view.CommonAdView;
import com.rensara.android.common.view.CustomWebView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeatherFragment extends AbstractMobileWebFragment {

    /**
     * Value of the "panel" content parameter that selects the radar panel (child 1); it is
     * compared case-insensitively in checkWeatherContentParams.
     */
    public static final String PANEL_RADAR = "radar";

    /**
     * Value of the "panel" content parameter that selects the forecast panel (child 0).
     */
    private static final String PANEL_FORECAST = "forecast";

    /**
     * Last successful load result. It is null until the first load finishes and again after
     * onLoaderReset. updateViews, isNowNightTime, the colour getters and the adapter all read it
     * without a null check, so they run only after a successful load.
     */
    private WeatherScreenData mData;

    /**
     * This view, the header and the ad view are held only between onCreateView and onDestroyView.
     */
    private PullToRefreshListView mForecastListView;

    private View mForecastListHeaderView;

    private CommonAdView mForecastAdView;

    /**
     * Forecast ad view height measured in onPause and applied as a minimum height when the view is
     * re-created, so the ad area keeps its space before new ads are shown. Zero means it was never
     * measured.
     */
    private int mAdWebViewHeight;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.weather, container, false);
        final ViewSwitcher weatherPanelSwitcher = getWeatherPanelSwitcher(v);
        final Button forecastButton = findButton(R.id.weather_forecast_btn, v);
        final Button radarButton = findButton(R.id.weather_radar_btn, v);
        // The forecast panel is shown first, so its button starts disabled. Each click handler
        // below keeps the same pairing: the button of the shown panel is disabled and the other is
        // enabled.
        forecastButton.setEnabled(false);
        radarButton.setEnabled(true);
        forecastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weatherPanelSwitcher.setDisplayedChild(0);
                forecastButton.setEnabled(false);
                radarButton.setEnabled(true);
            }
        });
        radarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weatherPanelSwitcher.setDisplayedChild(1);
                radarButton.setEnabled(false);
                forecastButton.setEnabled(true);
            }
        });
        mForecastAdView = findAdView(R.id.forecast_ad_view, v);
        // Only a positive saved height is applied; the default 0 leaves the ad view's own minimum.
        if (mAdWebViewHeight > 0) {
            mForecastAdView.setMinimumHeight(mAdWebViewHeight);
        }
        // The header is inflated on its own and added to the inner ListView here, before
        // updateForecastViews sets an adapter. Older ListView versions accept headers only before
        // setAdapter.
        mForecastListHeaderView = inflate(R.layout.weather_forecast_list_header, null);
        mForecastListView = findPullToRefreshListView(R.id.forecast_list, v);
        mForecastListView.getRefreshableView().addHeaderView(mForecastListHeaderView);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed view tree. onLoadFinished and updateViews check
        // mForecastListView for null because a load can finish while no view exists.
        mForecastAdView = null;
        mForecastListHeaderView = null;
        mForecastListView = null;
    }

    /**
     * Returns null when v is null, as getView() is before the view is created.
     */
    private ViewSwitcher getWeatherPanelSwitcher(View v) {
        if (v != null) {
            return (ViewSwitcher) v.findViewById(R.id.weather_panel_switcher);
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress dialog is shown only when no data is held yet.
        if (mData == null) {
            showProgressDialog();
        }
        // initLoader reuses a running or finished loader with the same id and redelivers its last
        // result, so re-creating the view does not refetch. refreshContent uses restartLoader
        // instead, which discards the old loader and fetches anew.
        getLoaderManager().initLoader(MAIN_DATA_LOADER_ID, null, new DataLoaderCallbacks());
    }

    @Override
    public boolean refreshContent() {
        super.refreshContent();
        showProgressDialog();
        getLoaderManager().restartLoader(MAIN_DATA_LOADER_ID, null, new DataLoaderCallbacks());
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies any "panel" request that arrived while the fragment was not resumed.
        checkWeatherContentParams();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdWebViewHeight = mForecastAdView.getMeasuredHeight();
    }

    /**
     * Fills the forecast panel first, then stops the pull-to-refresh spinner, then fills the radar
     * panel. It requires a non-null mData.
     */
    private void updateViews() {
        updateForecastViews(mData.mCurrent, mData.mForecast, mData.mForecastAds);
        if (mForecastListView != null) {
            mForecastListView.onRefreshComplete();
        }
        updateRadarViews(mData.mCurrent, mData.mRadarAds);
    }

    @Override
    void onContentParamChange() {
        super.onContentParamChange();
        // Only acts while resumed; otherwise the parameter stays in place and onResume applies it
        // later.
        if (isResumed()) {
            checkWeatherContentParams();
        }
    }

    private void checkWeatherContentParams() {
        // "radar" forces the radar panel and "forecast" forces the forecast panel; any other
        // value, or none, changes nothing. The key is removed either way, so each request is
        // applied once.
        if (PANEL_RADAR.equalsIgnoreCase(getContentParams().get("panel"))) {
            forceRadarView();
        } else if (PANEL_FORECAST.equalsIgnoreCase(getContentParams().get("panel"))) {
            forceForecastView();
        }
        getContentParams().remove("panel");
    }

    private void forceRadarView() {
        // Reloads the data, then shows child 1 and sets the buttons as the radar click handler
        // does.
        refreshContent();
        getWeatherPanelSwitcher(getView()).setDisplayedChild(1);
        Button forecastButton = findButton(R.id.weather_forecast_btn, getView());
        forecastButton.setEnabled(true);
        Button radarButton = findButton(R.id.weather_radar_btn, getView());
        radarButton.setEnabled(false);
    }

    private void forceForecastView() {
        // Reloads the data, then shows child 0 and sets the buttons as the forecast click handler
        // does.
        refreshContent();
        getWeatherPanelSwitcher(getView()).setDisplayedChild(0);
        Button forecastButton = findButton(R.id.weather_forecast_btn, getView());
        forecastButton.setEnabled(false);
        Button radarButton = findButton(R.id.weather_radar_btn, getView());
        radarButton.setEnabled(true);
    }

    /**
     * Runs on every successful load. It sets the day or night background, shows the ads, styles
     * the pull header and rebuilds the list header. It then sets a new adapter, so the list is
     * rebuilt from the new forecast rather than updated in place.
     */
    private void updateForecastViews(final Current current, Forecast forecast, Ads forecastAds) {
        View view = findView(R.id.forecast_root);
        view.setBackgroundColor(getForecastBgColor());
        updateForecastAdView(forecastAds);
        mForecastListView.setHeaderTextColor(getForecastTextColor());
        // A pull gesture restarts the loader through refreshContent. onRefreshComplete is called
        // in updateViews on success and in onLoadFinished on failure, so the spinner stops in both
        // cases.
        mForecastListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });
        updateForecastListHeaderView(current, forecast);
        ListView actualListView = mForecastListView.getRefreshableView();
        actualListView.setAdapter(new ForecastListAddapter(forecast));
    }

    private void updateForecastAdView(Ads forecastAds) {
        // Ads are resolved against the resources URL from the loaded app config.
        String baseUrl = mData.getAppConfig().getResourcesUrl();
        mForecastAdView.displayAds(baseUrl, forecastAds, true, this);
    }

    private void updateForecastListHeaderView(final Current current, Forecast forecast) {
        TextView currentLabel = findTextView(R.id.forecast_current_label, mForecastListHeaderView);
        currentLabel.setTextColor(getForecastTextColor());
        TextView currentTempratureText = findTextView(R.id.forecast_current_temp_text, mForecastListHeaderView);
        // formatTemprature returns "" for a null or blank value, so the text is cleared rather
        // than showing a lone degree sign.
        currentTempratureText.setText(formatTemprature(current.getTemperature()));
        currentTempratureText.setTextColor(getForecastTextColor());
        TextView currentConditionText = findTextView(R.id.forecast_current_condition_text, mForecastListHeaderView);
        currentConditionText.setText(current.getCondition());
        currentConditionText.setTextColor(getForecastTextColor());
        TextView currentHighAndLowText = findTextView(R.id.forecast_current_high_low_text, mForecastListHeaderView);
        // The high/low row is hidden unless both values are non-blank.
        if (StringUtil.isBlank(current.getHigh()) || StringUtil.isBlank(current.getLow())) {
            currentHighAndLowText.setVisibility(View.GONE);
        } else {
            currentHighAndLowText.setVisibility(View.VISIBLE);
            currentHighAndLowText.setTextColor(getForecastTextColor());
            // Example: a high of "75" and a low of "58" give "High 75° | Low 58°".
            currentHighAndLowText.setText(String.format("High %s | Low %s", formatTemprature(current.getHigh()), formatTemprature(current.getLow())));
        }
        TextView currentBriefText = findTextView(R.id.forecast_current_brief_text, mForecastListHeaderView);
        currentBriefText.setTextColor(getForecastTextColor());
        currentBriefText.setText(current.getBrief());
        View view = findView(R.id.forecast_now_box, mForecastListHeaderView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when the current conditions carry no endpoints.
                if (current.getEndpoints() != null) {
                    goToUrl(current.getEndpoints().getMobileView());
                }
            }
        });
        TextView forecastLinkText = findTextView(R.id.forecast_link_text, mForecastListHeaderView);
        String mobileEndpoint = forecast.getEndpoints().getMobileView();
        String authorName = StringUtil.apostrophize(forecast.getAuthor().getName());
        // The link text is an HTML anchor to the forecast's mobile endpoint. For example, author
        // text "X" gives "View X Complete Forecast" as the link label.
        forecastLinkText.setText(Html.fromHtml(String.format("<a href='%s'>View %s Complete Forecast</a>", mobileEndpoint, authorName)));
        // LinkMovementMethod makes the anchor in the TextView respond to taps.
        forecastLinkText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Exactly one of the two radar sub-panels is visible. A breaking item replaces the
     * current-conditions panel with an alert panel, and each panel opens its own endpoint on tap.
     * The ads and the animation are set up in both cases.
     */
    private void updateRadarViews(final Current current, Ads radarAds) {
        View view = findView(R.id.radar_root);
        view.setBackgroundColor(getRadarBgColor());
        View currentView = findView(R.id.radar_current_panel);
        View alertView = findView(R.id.radar_alert_panel);
        if (current.getBreaking() != null) {
            currentView.setVisibility(View.GONE);
            alertView.setVisibility(View.VISIBLE);
            TextView alertTitle = findTextView(R.id.alert_title, alertView);
            alertTitle.setText(current.getBreaking().getTitle());
            alertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getBreaking() is read again when the tap happens, not when the listener was
                    // set.
                    if (current.getBreaking().getEndpoints() != null) {
                        goToUrl(current.getBreaking().getEndpoints().getMobileView());
                    }
                }
            });
        } else {
            alertView.setVisibility(View.GONE);
            currentView.setVisibility(View.VISIBLE);
            updateRadarCurrentView(current);
            currentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current.getEndpoints() != null) {
                        goToUrl(current.getEndpoints().getMobileView());
                    }
                }
            });
        }
        updateRadarAdView(radarAds);
        setupRadarAnimation();
    }

    private void updateRadarCurrentView(Current current) {
        TextView tempText = findTextView(R.id.radar_current_temp_text);
        TextView conditionText = findTextView(R.id.radar_current_condition_text);
        TextView feelslikeText = findTextView(R.id.radar_current_feelslike_text);
        TextView windText = findTextView(R.id.radar_current_wind_text);
        tempText.setText(formatTemprature(current.getTemperature()));
        conditionText.setText(current.getCondition());
        // The feels-like line is hidden when the value is null or only whitespace. For example,
        // "70" shows "Feels Like: 70°".
        if (current.getFeelsLike() == null || "".equals(current.getFeelsLike().trim())) {
            feelslikeText.setVisibility(View.GONE);
        } else {
            feelslikeText.setVisibility(View.VISIBLE);
            feelslikeText.setText(String.format("Feels Like: %s", formatTemprature(current.getFeelsLike())));
        }
        // Wind values are not checked for blanks. For example, "NW" and "10" give "Wind: NW at 10
        // mph".
        windText.setText(String.format("Wind: %s at %s mph", current.getWindDirection(), current.getWindSpeed()));
    }

    private void updateRadarAdView(Ads radarAds) {
        String baseUrl = mData.getAppConfig().getResourcesUrl();
        CommonAdView radarAdView = findAdView(R.id.radar_ad_view);
        radarAdView.displayAds(baseUrl, radarAds, false, this);
    }

    /**
     * Configures the radar WebView but does not load anything. The page is loaded from the
     * size-change callback, once the WebView has a size and again on every later size change.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private void setupRadarAnimation() {
        final CustomWebView radarWebView = (CustomWebView) findWebView(R.id.radar_animation_view);
        radarWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        radarWebView.getSettings().setJavaScriptEnabled(true);
        radarWebView.setVerticalScrollBarEnabled(false);
        radarWebView.setBackgroundColor(Color.TRANSPARENT);
        CompatHelper.setLayerTypeSoftwareIfSupported(radarWebView);
        radarWebView.setOnSizeChageListener(new CustomWebView.OnSizeChageListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                WeatherFragment.this.loadRadarAnimation(radarWebView);
            }
        });
    }

    /**
     * Shows the progress bar and hides the WebView. It then registers an object under the name
     * "jsInterface" for the page's script and loads the bundled page from res/raw.
     */
    private void loadRadarAnimation(final CustomWebView radarWebView) {
        final ProgressBar radarProgressBar = findProgressBar(R.id.radar_anim_progress_bar);
        setVisible(radarProgressBar);
        setInvisible(radarWebView);
        radarWebView.addJavascriptInterface(new Object() {
            // This Handler is bound to the thread that calls loadRadarAnimation.
            // JavascriptInterface methods run on a WebView background thread, so onFirstImageLoad
            // posts to it before touching views.
            private Handler handler = new Handler();
            // Weak references keep the interface object, which the WebView holds, from keeping
            // these views alive. The posted runnable skips any view that has been cleared.
            private WeakReference<ProgressBar> progressBarRef = new WeakReference<ProgressBar>(radarProgressBar);
            private WeakReference<WebView> radarWebViewRef = new WeakReference<WebView>(radarWebView);

            @JavascriptInterface
            public String getRadarEndpointUrl() {
                StringBuilder sb = new StringBuilder();
                // Appends "/weather/radar" to the API URL from the app config. For example, a base
                // ending in "/v1" gives ".../v1/weather/radar".
                return sb.append(mData.getAppConfig().getApiUrl()).append("/weather/radar").toString();
            }

            @JavascriptInterface
            public void onFirstImageLoad() {
                // Once the page reports its first image, the spinner is removed and the animation
                // is shown.
                this.handler.post(new Runnable() {
                    public void run() {
                        ProgressBar progressBar = progressBarRef.get();
                        WebView radarWebView = radarWebViewRef.get();
                        if (progressBar != null) {
                            setGone(progressBar);
                        }
                        if (radarWebView != null) {
                            setVisible(radarWebView);
                        }
                    }
                });
            }
        }, "jsInterface");
        radarWebView.loadUrl("file:///android_res/raw/radar_anim.html");
    }

    /**
     * Delegates to DateUtil with the config's time zone and night-start value in seconds. It is
     * called on every colour lookup and by the adapter, so it needs mData loaded.
     */
    public boolean isNowNightTime() {
        AppConfig appConfig = mData.getAppConfig();
        return DateUtil.isNowNightTime(appConfig.getTimeZone(), appConfig.getNightTimeStartInSeconds());
    }

    private int getForecastBgColor() {
        // Each colour getter picks the night or the day resource at call time.
        return isNowNightTime() ? getResources().getColor(R.color.bg_forecast_night) : getResources().getColor(R.color.bg_forecast_day);
    }

    private int getForecastTextColor() {
        return isNowNightTime() ? getResources().getColor(R.color.txt_forecast_night) : getResources().getColor(R.color.txt_forecast_day);
    }

    private int getRadarBgColor() {
        return isNowNightTime() ? getResources().getColor(R.color.bg_radar_night) : getResources().getColor(R.color.bg_radar_day);
    }

    /**
     * Returns "" for null or blank input, and otherwise the value as given plus a degree sign. For
     * example, "72" gives "72°", and " 72" keeps its space as " 72°".
     */
    private String formatTemprature(String temp) {
        String ans = "";
        if (temp != null && !"".equals(temp.trim())) {
            ans = String.format("%s°", temp);
        }
        return ans;
    }

    @Override
    WebView getMobileWebView() {
        // Gives the base fragment this layout's mobile web view.
        return findWebView(R.id.mobile_web_view);
    }

    @Override
    ViewAnimator getMainViewSwitcher() {
        // Gives the base fragment this layout's top-level view animator.
        return findViewSwitcher(R.id.weather_view_switcher);
    }

    /**
     * A new instance is created for each initLoader or restartLoader call. The application is
     * captured when the instance is constructed.
     */
    private class DataLoaderCallbacks implements LoaderManager.LoaderCallbacks<WeatherScreenData> {
        private BarringtonApplication mApplication = WeatherFragment.this.getApplication();

        private DataLoaderCallbacks() {
        }

        public Loader<WeatherScreenData> onCreateLoader(int id, Bundle args) {
            // onLoadInBackground makes the five ServiceHelper calls one after another and wraps
            // the results. onExceptionInBackground wraps an exception instead, which
            // onLoadFinished treats as a failure.
            return new ServiceDataLoader<WeatherScreenData>(this.mApplication, new ServiceDataLoader.ExtendedLoaderCallbacks<WeatherScreenData>() {
                public WeatherScreenData onLoadInBackground() {
                    ServiceHelper helper = new ServiceHelper(DataLoaderCallbacks.this.mApplication);
                    return new WeatherScreenData(helper.getAppConfig(), helper.getWeatherCurrent(), helper.getWeatherForecast(), helper.getForecastScreenAds(), helper.getRadarScreenAds());
                }

                public WeatherScreenData onExceptionInBackground(Exception ex) {
                    return new WeatherScreenData(ex);
                }

                // A cancelled load dismisses the progress dialog, since no result will arrive.
                public void onLoadCanceled() {
                    WeatherFragment.this.dismissProgressDialog();
                }
            });
        }

        public void onLoadFinished(Loader<WeatherScreenData> loader, WeatherScreenData data) {
            // On null or failed data, the previous mData is kept and the pull spinner is stopped.
            // A failure dialog is then shown and nothing is updated.
            if (data == null || data.hasException()) {
                if (WeatherFragment.this.mForecastListView != null) {
                    WeatherFragment.this.mForecastListView.onRefreshComplete();
                }
                WeatherFragment.this.showDataLoadFailureDialog();
                return;
            }
            WeatherFragment.this.mData = data;
            // The views are filled only if the view tree exists, because the load can finish after
            // onDestroyView. The data is kept either way.
            if (WeatherFragment.this.getView() != null) {
                WeatherFragment.this.updateViews();
            }
            WeatherFragment.this.dismissProgressDialog();
            // Hands the loaded config to the base fragment after the views are updated.
            WeatherFragment.this.onDataLoadComplete(WeatherFragment.this.mData.getAppConfig());
        }

        public void onLoaderReset(Loader<WeatherScreenData> loader) {
            WeatherFragment.this.dismissProgressDialog();
            // Clearing mData makes the next onActivityCreated show the progress dialog again.
            WeatherFragment.this.mData = null;
        }
    }

    /**
     * Holds either the four weather and ad parts with the app config, or only an exception. The
     * exception constructor leaves all four fields null.
     */
    private static class WeatherScreenData extends ServiceDataLoader.ServiceData {
        private Current mCurrent;
        private Forecast mForecast;
        private Ads mForecastAds;
        private Ads mRadarAds;

        public WeatherScreenData(AppConfig appConfig, Current current, Forecast forecast, Ads forecastAds, Ads radarAds) {
            super(appConfig);
            this.mCurrent = current;
            this.mForecast = forecast;
            this.mForecastAds = forecastAds;
            this.mRadarAds = radarAds;
        }

        public WeatherScreenData(Exception ex) {
            super(ex);
        }
    }

    /**
     * Rows are Today (daytime only), then Tonight, then the extended days. For example, at night
     * with both entries present, Today is dropped and the list starts with Tonight. The labels are
     * set on the forecast objects themselves.
     */
    public class ForecastListAddapter extends BaseAdapter {
        private final List<DailyForecast> mDailyForecastList = new ArrayList<DailyForecast>();

        public ForecastListAddapter(Forecast forecast) {
            if (forecast.getToday() != null && !WeatherFragment.this.isNowNightTime()) {
                forecast.getToday().setDisplayLabel("Today");
                this.mDailyForecastList.add(forecast.getToday());
            }
            if (forecast.getTonight() != null) {
                forecast.getTonight().setDisplayLabel("Tonight");
                this.mDailyForecastList.add(forecast.getTonight());
            }
            // Extended days keep no display label, so getView shows their weekday instead.
            this.mDailyForecastList.addAll(forecast.getExtended());
        }

        public int getCount() {
            return this.mDailyForecastList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView with its holder stored in the tag to avoid repeated findViewById
         * calls. Every field and the click listener are set again on each call, because a recycled
         * row still shows another day's content.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ForecastListItemViewHolder holder;
            if (convertView == null) {
                convertView = WeatherFragment.this.inflate(R.layout.weather_forecast_list_item, null);
                holder = new ForecastListItemViewHolder();
                holder.conditionImage = (ImageView) convertView.findViewById(R.id.weather_forecast_day_condition_image);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.weather_forecast_day_condition_image_progress_bar);
                holder.dayOfWeekText = (TextView) convertView.findViewById(R.id.weather_forecast_day_of_week_text);
                holder.conditionText = (TextView) convertView.findViewById(R.id.weather_forecast_day_condition_text);
                holder.tempratureText = (TextView) convertView.findViewById(R.id.weather_forecast_day_temp_text);
                convertView.setTag(holder);
            } else {
                holder = (ForecastListItemViewHolder) convertView.getTag();
            }
            final DailyForecast df = this.mDailyForecastList.get(position);
            downloadImage(df.getConditionIconUrl(), holder.conditionImage, holder.progressBar);
            // Uses the display label when set; otherwise the weekday of the entry's date in the
            // app config's time zone.
            holder.dayOfWeekText.setText(df.getDisplayLabel() != null ? df.getDisplayLabel() : DateUtil.getDayOfWeek(df.getDate(), mData.getAppConfig().getTimeZone()));
            holder.dayOfWeekText.setTextColor(getForecastTextColor());
            holder.conditionText.setText(df.getCondition());
            holder.conditionText.setTextColor(getForecastTextColor());
            // Shows the high, or the low when the high is null.
            holder.tempratureText.setText(df.getHigh() == null ? formatTemprature(df.getLow()) : formatTemprature(df.getHigh()));
            holder.tempratureText.setTextColor(getForecastTextColor());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (df.getEndpoints() != null) {
                        goToUrl(df.getEndpoints().getMobileView());
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the child views of one forecast row; stored as the row's tag.
     */
    static class ForecastListItemViewHolder {
        ImageView conditionImage;
        TextView conditionText;
        TextView dayOfWeekText;
        ProgressBar progressBar;
        TextView tempratureText;

        ForecastListItemViewHolder() {
        }
    }
}
