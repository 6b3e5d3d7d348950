/*
 * Sets up process-wide services once at startup: onCreate starts the push service, builds a custom
 * user agent string, and configures the shared ImageLoader singleton before any screen uses them.
 */
package com.rensara.android.common;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.rensara.android.common.util.PushHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Locale;

public class BarringtonApplication extends Application {

	private final static String LOG_TAG = "BaringtonApplication";
	
	/**
	 * Stays null when package lookup fails.
	 */
	private String customUserAgent;
	
	/**
	 * Sizes are in bytes, 2 MB in memory and 5 MB on disc.
	 */
	private static int IMAGE_LOADER_MEMEORY_CACH_SIZE = 2 * 1024 * 1024; //2 MB
	private static int IMAGE_LOADER_DISC_CACHE_SIZE = 5 * 1024 * 1024; //5 MB
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		PushHelper.initPushService(this);
		initCustomUserAgentString();
		configureImageLoader();
	}
	
	private void initCustomUserAgentString() {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			// The app label is read from its string resource id in the package info.
			String appName = getResources().getString(
					info.applicationInfo.labelRes);

			String version = info.versionName;
			String appModel = Build.MODEL;
			String appAndroidVersion = Build.VERSION.RELEASE;
			// Format "<label> <versionName> (<model>; Android <release>; <locale>)", filled from
			// package info, Build and the default Locale.
			customUserAgent = String.format("%s %s (%s; Android %s; %s)",
					appName, version, appModel, appAndroidVersion, Locale.getDefault());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, "Error initializing customUserAgent string", e);
		}
	}

	/**
	 * May return null when the string could not be built; used as the WebView user agent.
	 */
	public String getCustomUserAgent() {
		return customUserAgent;
	}

	private void configureImageLoader( ) {
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.resetViewBeforeLoading(true)
			.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.defaultDisplayImageOptions(displayOptions)
				.memoryCacheSize(IMAGE_LOADER_MEMEORY_CACH_SIZE)
				.discCacheSize(IMAGE_LOADER_DISC_CACHE_SIZE)
				.build();

		// Applies the options and cache sizes to the singleton used by downloadImage.
		ImageLoader.getInstance().init(config);
	}

}
