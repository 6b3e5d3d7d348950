/*
 * Shows web pages inside a fragment by switching a view animator between child 0, the normal
 * content, and child 1, the WebView, and sends app-scheme links back into app navigation. When
 * content params carry the "/webview" path and a "content_url", the decoded URL is opened once the
 * fragment is resumed, and those keys are then removed. Pause and resume go to
 * WebView.onPause/onResume through reflection. If that call fails, the page is blanked and its URL
 * is kept in mobileWebviewUrl so resume can reload it. Back presses and load errors return to
 * child 0.
 */
package com.rensara.android.common;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewAnimator;

import com.rensara.android.common.util.CompatHelper;
import com.rensara.android.common.util.UriUtil;

import java.lang.reflect.Method;

public abstract class AbstractMobileWebFragment extends BaseTabFragment implements
		MainActivity.OnBackButtonPressListener, MainActivity.TabManager.Refreshable {

	/**
	 * Value of the "uri_path" content param that asks this fragment to open "content_url" in the
	 * WebView.
	 */
	public static final String URI_PATH_WEB_VIEW = "/webview";

	/**
	 * Set by pauseMobileWebView only when the reflective pause fails, and read and cleared by
	 * resumeMobileWebView; openInMobileWebView clears it so an old page is not restored over a new
	 * one.
	 */
	private String mobileWebviewUrl;

	@Override
	void onContentParamChange() {
		// Blanks the page and shows the main child so the previous web content is not seen with
		// the new params.
		getMobileWebView().loadData("", "text/html", null);
		getMainViewSwitcher().setDisplayedChild(0);
		
		
		// When not resumed, onResume runs the same check later.
		if(isResumed()){
			checkWebViewContentParams();
		}
	}
	
	private void checkWebViewContentParams(){
		// Both keys must be present, e.g. uri_path "/webview" plus an encoded content_url;
		// Uri.decode turns percent escapes such as %2F back into characters before loading.
		final boolean isWebView = URI_PATH_WEB_VIEW.equals(getContentParams().get("uri_path"));
		final String contentUrl = getContentParams().get("content_url");

		if (isWebView && contentUrl != null) {
			openInMobileWebView(Uri.decode(contentUrl));

			// Removing the keys makes the request one-shot, so a later onResume does not reopen
			// the same URL.
			getContentParams().remove("uri_path");
			getContentParams().remove("content_url");
		}
	}
	

	abstract ViewAnimator getMainViewSwitcher();

	abstract WebView getMobileWebView();

	public void onPause() {
		super.onPause();
		pauseMobileWebView();
	}

	public void onResume() {
		super.onResume();
		checkWebViewContentParams();
		resumeMobileWebView();
	}

	/***
	 * Pauses the WebView by invoking WebView.onPause() via reflection. If that
	 * fails, remembers the current URL and blanks the page instead.
	 */
	private void pauseMobileWebView() {
		try {
			// getMethod throws if the method is absent, and any exception from lookup or invoke
			// takes the fallback below.
			Method m = WebView.class.getMethod("onPause");
			m.invoke(getMobileWebView());

		} catch (Exception e) {
			Log.e("", "Unable to invoke WebView.onPause()", e);
			this.mobileWebviewUrl = getMobileWebView().getUrl();
			getMobileWebView().loadData("", "text/html", null);
		}
	}

	/**
	 * Sister method to pauseMobileWebView. Resumes webview, or reloads content
	 * if an earlier attempt to pause one failed.
	 */
	private void resumeMobileWebView() {
		try {
			Method m = WebView.class.getMethod("onResume");
			m.invoke(getMobileWebView());

		} catch (Exception e) {
			Log.e("", "Unable to invoke WebView.onResume()", e);
			// Skips restoring a data:text/html page, such as the blank page put in by loadData,
			// and clears the URL after one reload.
			if (this.mobileWebviewUrl != null && !mobileWebviewUrl.startsWith("data:text/html")) {
				getMobileWebView().loadUrl(mobileWebviewUrl);
				this.mobileWebviewUrl = null;
			}
		}
	}

	@Override
	public boolean onBackButtonPressed() {

		// Returning false lets the activity handle back when there is no view or the main child
		// (index 0) is already shown.
		if (getView() == null || getMainViewSwitcher() == null
				|| getMainViewSwitcher().getDisplayedChild() < 1) {
			return false;
		} else {

			// Pauses only a resumed fragment, so the pause stays matched with a later resume.
			if (isResumed()) {
				pauseMobileWebView();
			}

			getMobileWebView().loadData("", "text/html", null);
			getMainViewSwitcher().setDisplayedChild(0);
			return true;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void openInMobileWebView(final String originalUrl) {

		if (isResumed()) {
			resumeMobileWebView();
		}

		// Shows the WebView child before loading.
		getMainViewSwitcher().setDisplayedChild(1);
		this.mobileWebviewUrl = null;

		WebView mobileWebView = getMobileWebView();
		mobileWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Clears history so back navigation cannot return to a page from an earlier open.
		mobileWebView.clearHistory();

		mobileWebView.loadData("", "text/html", null);
		WebSettings settings = mobileWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUserAgentString(getApplication().getCustomUserAgent());

		CompatHelper.enablePluginsIfSupported(mobileWebView);
		mobileWebView.setWebViewClient(new WebViewClient() {
			// Prefix "<scheme>://" built from the app's own URI scheme; matching URLs are handed
			// to goToUrl instead of the WebView.
			String localUriPattern = String.format("%s://", getLocalUriScheme());

			// Short URIs, as judged by UriUtil.isShortUri, are expected to redirect once, so that
			// first non-local URL is loaded here rather than sent out through goToUrl.
			boolean expectRedirect = UriUtil.isShortUri(originalUrl);

			 @Override
	        public void onLoadResource(WebView view, String url) {
				 // A resource request in the app scheme stops the page and goes through goToUrl.
				 if(url != null && url.startsWith(localUriPattern)){
					 view.stopLoading();
					 goToUrl(url);
				 }
			 }
			 
			 
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				// E.g. a short URI redirecting to an https page loads it in place; every later
				// link, and any app-scheme URL, goes to goToUrl.
				if (expectRedirect && !url.startsWith(localUriPattern)) {
					//follow the redirect once
					expectRedirect = false;
					view.loadUrl(url);
				} else {
					Log.i("storyWebView.shouldOverrideUrlLoading()", String.format("\nURL:%s",url));
					goToUrl(url);
				}

				return true; // always handled here
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				Log.e("mobileWebView.onReceivedSslError():", error.toString());
				// Cancel aborts the load instead of proceeding past the certificate error.
				handler.cancel();
				if (isViewCreated()) {
					getMainViewSwitcher().setDisplayedChild(0);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Log.e("mobileWebView.onReceivedError():", String.format("Failed URL: %s\n errorCode: %s\n errorDesc: %s\n", failingUrl, errorCode, description));
				if (isViewCreated()) {
					getMainViewSwitcher().setDisplayedChild(0);
				}
			}
		});

		mobileWebView.loadUrl(originalUrl);
	}

	@Override
	public boolean refreshContent() {
		// Reloads the current page; it always reports the refresh as handled.
		getMobileWebView().reload();
		return true;
	}

}
