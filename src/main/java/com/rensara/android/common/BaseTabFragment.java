/*
 * Base fragment for the app's tabs. onAttach requires the host activity to implement
 * OnDataLoadListener and keeps it to forward loaded AppConfig data. A map of string content params
 * is replaced through setContentParams, which then calls the subclass hook onContentParamChange.
 * The class also provides a progress dialog and a failure dialog, typed view lookups, visibility
 * helpers, and navigation that turns URLs into ACTION_VIEW intents, including links in the app's
 * own URI scheme.
 */
package com.rensara.android.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rensara.android.common.dto.settings.AppConfig;
import com.rensara.android.common.view.CommonAdView;
import com.rensara.android.common.view.PageIndicator;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseTabFragment extends Fragment implements CommonAdView.OnAdPlaceholderClickListener {
	
	/**
	 * Not final, so a subclass can give its main loader a different id.
	 */
	protected int MAIN_DATA_LOADER_ID = 0;
	
	/**
	 * Starts empty; setContentParams stores the caller's map itself, so keys removed later, as
	 * AbstractMobileWebFragment does, are removed from that map.
	 */
	private Map<String, String> mContentParams = new HashMap<String, String>();
	
	public interface OnDataLoadListener{
		public void onDataLoadComplete(AppConfig appConfig);
	}
	
	protected OnDataLoadListener mDataLoadListener;
	protected Dialog mProgressDialog;
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        try {
        	// A host that does not implement the interface fails at attach time, with a message
        	// naming the activity.
        	mDataLoadListener = (OnDataLoadListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(new StringBuilder().append(activity.toString())
                    .append(" must implement OnDataLoadListener").toString());
        }
    }
	
	/**
	 * True only while the fragment has a view, so callbacks that arrive late can skip view work.
	 */
	protected boolean isViewCreated(){
		return getView() != null;
	}
	
	abstract void onContentParamChange();
	
	protected void onDataLoadComplete(AppConfig appConfig){
		mDataLoadListener.onDataLoadComplete(appConfig);
	}
	
	@Override
	public void onAdPlaceholderClick() {
		// The ad placeholder leads to "<scheme>://settings", handled like any other app link.
		goToUrl(String.format("%s://settings", getLocalUriScheme()));
	}
	
	protected String getLocalUriScheme(){
		return getResources().getString(R.string.app_uri_scheme);
	}
	
	public void setContentParams(Map<String, String> contentParams) {
		this.mContentParams = contentParams;
		// The hook runs at once, whether or not the view exists or the fragment is resumed.
		onContentParamChange();
	}

	public Map<String, String> getContentParams() {
		return mContentParams;
	}
	
	/**
	 * A missing key passes null to Long.valueOf, which throws NumberFormatException, so the
	 * default comes back; e.g. "42" gives 42 and "abc" gives the default.
	 */
	protected long getLongContentParam(final String key, final long defaulValue){
		long value = defaulValue;
		
		try{
			value = Long.valueOf(getContentParams().get(key));
		} catch (NumberFormatException nfe){
		}
		
		return value;
	}
	
	protected boolean getBooleanParam(final String key, final boolean defaultValue){
		boolean value = defaultValue;
		
		try{
			// Boolean.valueOf gives true only for "true" in any letter case and false for anything
			// else, including a missing key.
			value = Boolean.valueOf(getContentParams().get(key));
		} catch (NumberFormatException nfe){
		}
		
		return value;
	}
	
	protected void showProgressDialog() {
		if(mProgressDialog == null){
			// The first call creates an indeterminate, non-cancelable dialog; later calls show the
			// same instance again.
			mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading. Please wait...", true, false);
		} else {
			mProgressDialog.show();
		}
	}
	
	protected void dismissProgressDialog(){
		if(mProgressDialog != null) {
			try{
				// Errors while dismissing are logged and ignored, and the field is cleared so the
				// next show builds a new dialog.
				mProgressDialog.dismiss();
			}catch(Exception ex){
				Log.e("", "Exception Ignored: ", ex);
			}
			mProgressDialog = null;
		}
	}
	
	protected void showDataLoadFailureDialog(){
		// Defaults to fatal, so Ok also finishes the activity.
		showDataLoadFailureDialog(true);
	}
	
	/**
	 * Any progress dialog is dismissed first. When fatal is true, pressing Ok also finishes the
	 * hosting activity.
	 */
	protected void showDataLoadFailureDialog(final boolean fatal){
		dismissProgressDialog();
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
		.setMessage("Failed to load data. Please check your internet connection and try again.")
		.setCancelable(false)
		.create();
		// The button is added after create(), on the built dialog.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				if(fatal){
					getActivity().finish();
				}
			}
		});
		
		dialog.show();
	}
	
	protected BarringtonApplication getApplication(){
		// Needs the fragment to be attached, and the cast expects the app to run
		// BarringtonApplication.
		return (BarringtonApplication) getActivity().getApplication();
	}
	
	
	//starting here view finder method ;)
	
	protected View findView(int id){
		// Lookups without a container use getView(), so they work only after the view is created;
		// the casting versions throw ClassCastException when the id is of another type.
		return getView().findViewById(id);
	}
	
	protected View findView(int id, View container){
		return container.findViewById(id);
	}
	
	protected CommonAdView findAdView(int id){
		return (CommonAdView) getView().findViewById(id);
	}
	
	protected CommonAdView findAdView(int id, View container){
		return (CommonAdView) container.findViewById(id);
	}
	
	protected ImageView findImageView(int id){
		return (ImageView) getView().findViewById(id);
	}
	
	protected ImageView findImageView(int id, View container){
		return (ImageView) container.findViewById(id);
	}
	
	protected TextView findTextView(int id){
		return (TextView) getView().findViewById(id);
	}
	
	protected TextView findTextView(int id, View container){
		return (TextView) container.findViewById(id);
	}
	
	protected ProgressBar findProgressBar(int id){
		return (ProgressBar)  getView().findViewById(id);
	}
	
	protected ProgressBar findProgressBar(int id, View container){
		return (ProgressBar) container.findViewById(id);
	}
	
	protected ViewPager findViewPager(int id){
		return (ViewPager) getView().findViewById(id);
	}
	
	protected PageIndicator findPageIndicator(int id){
		return (PageIndicator) getView().findViewById(id);
	}
	
	protected PageIndicator findPageIndicator(int id, View container){
		return (PageIndicator) container.findViewById(id);
	}
	
	protected Button findButton(int id){
		return (Button) getView().findViewById(id);
	}
	
	protected Button findButton(int id, View container){
		return (Button) container.findViewById(id);
	}
	
	protected WebView findWebView(int id){
		return (WebView) getView().findViewById(id);
	}
	
	protected WebView findWebView(int id, View container){
		return (WebView) container.findViewById(id);
	}
	
	protected ViewSwitcher findViewSwitcher(int id) {
		return (ViewSwitcher) getView().findViewById(id);
	}
	
	protected PullToRefreshListView findPullToRefreshListView(int id, View container){
		return (PullToRefreshListView)container.findViewById(id);
	}
	
	//starting here some view utility methods
	
	protected boolean isVisible(View view){
		// These helpers compare or set one of the three View visibility constants.
		return view.getVisibility() == View.VISIBLE;
	}
	
	protected boolean isInvisible(View view){
		return view.getVisibility() == View.INVISIBLE;
	}
	
	protected boolean isGone(View view){
		return view.getVisibility() == View.GONE;
	}
	
	protected void setVisible(View view){
		view.setVisibility(View.VISIBLE);
	}
	
	protected void setGone(View view){
		view.setVisibility(View.GONE);
	}
	
	protected void setInvisible(View view){
		view.setVisibility(View.INVISIBLE);
	}
	
	protected void linkViewToUrl(View view, final String url) {
		// The URL is fixed when linked, and each click goes through goToUrl.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToUrl(url);
			}
		});
	}
	
	protected void goToUrl(String url) {
		// URLs in the app's own scheme also go through here, so matching activities handle them.
		// If no activity handles the URL, the navigation is dropped.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no installed app handles this URL
		}
	}
	
	protected View inflate(int resource, ViewGroup root){
		return getActivity().getLayoutInflater().inflate(resource, null);
	}
	
	protected void downloadImage(String url, ImageView imageView, final ProgressBar progressBar){
		// The progress bar shows while loading and is hidden on failure or completion.
		ImageLoader.getInstance().displayImage(url, imageView,	
			new ImageLoadingListener(){
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					setVisible(progressBar);
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					setGone(progressBar);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					setGone(progressBar);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
				
				
			}
		);
	}
	
}
