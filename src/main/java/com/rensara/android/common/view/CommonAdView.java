/*
 * Frame layout that shows one HTML ad in a WebView, or a placeholder image when the Ads object has
 * no units. init inflates the layout and configures the WebView once. displayAds then chooses
 * between the placeholder and the WebView and shows a progress bar until the page finishes. Link
 * clicks in the ad, and resource loads on the app's own URI scheme, are turned into ACTION_VIEW
 * intents. Visibility of all three child views is switched through the setVisible, setGone and
 * setInvisible helpers.
 */
package com.rensara.android.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rensara.android.common.R;
import com.rensara.android.common.dto.ads.Ads;
import com.rensara.android.common.util.CompatHelper;

public class CommonAdView extends FrameLayout {

    /**
     * How long the progress bar stays INVISIBLE after the page finishes before it becomes GONE.
     */
    private static final int DELAY_IN_MILLIS_BEFOR_PROGRESS_BAR_IS_GONE = 5000;
    private WebView mWebView;
    private ImageView mPlaceholderImage;
    /**
     * The app's own scheme followed by "://", built in init; resource URLs with this prefix are
     * handed to the app instead of loaded.
     */
    private String mLocalUriPrefix;
    private ProgressBar mProgressBar;

    public CommonAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In layout previews init is skipped, and all view fields stay null.
        if (!isInEditMode()) {
            // code here will not run in visual tool
            init(context, attrs);
        }
    }

    public CommonAdView(Context context) {
        super(context);
        if (!isInEditMode()) {
            // code here will not run in visual tool
            init(context, null);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context, AttributeSet attrs) {

        // With this view as the root, the layout's children are attached directly to this
        // FrameLayout, and the returned view is this layout itself.
        View merege = inflate(context, R.layout.common_ad_view, this);

        mWebView = (WebView) merege.findViewById(R.id.ad_web_view);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // Software rendering is requested only on API 11 and higher.
        CompatHelper.setLayerTypeSoftwareIfSupported(mWebView);
        // disable scroll bars
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = mWebView.getSettings();
        // enable JS
        webSettings.setJavaScriptEnabled(true);
        // Stops the WebView from setting a focused node when it receives focus.
        webSettings.setNeedInitialFocus(false);

        // Both the WebView and the placeholder start GONE; displayAds decides which one appears.
        setGone(mWebView);

        mPlaceholderImage = (ImageView) merege.findViewById(R.id.ad_palceholder_image);
        setGone(mPlaceholderImage);

        // optional placeholder drawable from the first styleable attribute
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonAdView);
        // Without the attribute, the placeholder keeps whatever image the layout gives it.
        if (a.hasValue(0)) {
            Drawable placeholder = a.getDrawable(0);
            mPlaceholderImage.setImageDrawable(placeholder);
        }
        // The TypedArray is recycled only after its last read.
        a.recycle();

        mProgressBar = (ProgressBar) merege.findViewById(R.id.ad_progress_bar);
        mLocalUriPrefix = String.format("%s://", getResources().getString(R.string.app_uri_scheme));
    }

    public void setPlaceHolderImageBitmap(Bitmap bitmap) {
        mPlaceholderImage.setImageBitmap(bitmap);
    }

    /**
     * The placeholder click listener is set after the content is chosen, whether or not the
     * placeholder ends up visible.
     */
    public void displayAds(String url, Ads ads, boolean keepHtmlMargin, OnAdPlaceholderClickListener listener) {
        displayAds(url, ads, keepHtmlMargin);
        setPlaceholderClickListener(listener);
    }

    private void displayAds(String baseUrl, Ads ads, boolean keepHtmlMargin) {
        String htmlUnit = null;
        // Only the first unit is rendered. The output is a style block that centers the body, plus
        // "margin: 0;" unless keepHtmlMargin is true, followed by that unit's HTML.
        if (ads.getUnits().size() > 0) {
            StringBuilder html = new StringBuilder();
            // output CSS styles
            html.append("<style>body {text-align: center;");
            if (!keepHtmlMargin) {
                html.append("margin: 0;");
            }
            html.append("}</style>");
            // output HTML
            html.append(ads.getUnits().get(0).getHtml()); // taking one value only
            htmlUnit = html.toString();
        }
        // With no units, only the placeholder is shown.
        if (htmlUnit == null) {
            setVisible(mPlaceholderImage);
            setGone(mWebView);
            setGone(mProgressBar);
        } else {
            // With an ad, the progress bar is shown and the WebView stays GONE until
            // onPageFinished reveals it.
            setVisible(mProgressBar);
            setGone(mPlaceholderImage);
            setGone(mWebView);

            // A new client is set on each call and replaces the previous one.
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    startActivityForUrl(url);
                    // Returning true stops the WebView from loading the link itself; the intent
                    // handles it instead.
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    if (url != null && url.startsWith(mLocalUriPrefix)) {
                        // Loading is stopped so the app-scheme resource is never fetched, and the
                        // URL goes out as a view intent.
                        view.stopLoading();
                        // now app may disregard the resource that is never downloaded; app can deal with url.
                        startActivityForUrl(url);
                    }
                }

                private void startActivityForUrl(String url) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(getContext() instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no installed app handles this URL; the navigation is dropped
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    setVisible(mWebView);
                    // The bar keeps its layout space while INVISIBLE and gives it up only when set
                    // GONE after the delay.
                    setInvisible(mProgressBar);

                    mProgressBar.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // remove progress bar when ad is expected to be loaded:
                            setGone(mProgressBar);
                        }
                    }, DELAY_IN_MILLIS_BEFOR_PROGRESS_BAR_IS_GONE);
                }

            });
            // The base URL is used to resolve relative links in the ad HTML. The HTML is loaded as
            // UTF-8 text/html with no history URL.
            mWebView.loadDataWithBaseURL(baseUrl, htmlUnit, "text/html", "utf-8", null);
        }
    }

    /**
     * Replaces any earlier listener on the placeholder; clicks only arrive while the placeholder
     * is visible.
     */
    private void setPlaceholderClickListener(final OnAdPlaceholderClickListener listener) {
        mPlaceholderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdPlaceholderClick();
            }
        });
    }
    
    // utilities
    protected void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    protected void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    protected void setInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Callback for taps on the placeholder image shown when there is no ad.
     */
    public interface OnAdPlaceholderClickListener {
        public void onAdPlaceholderClick();
    }
}
