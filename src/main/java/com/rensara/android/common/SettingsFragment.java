package com.rensara.android.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.rensara.android.common.dto.settings.About;
import com.rensara.android.common.dto.settings.AppConfig;
import com.rensara.android.common.service.ServiceDataLoader;
import com.rensara.android.common.service.ServiceHelper;
import com.rensara.android.common.util.IntentHelper;
import com.rensara.android.common.util.PushHelper;
import com.rensara.android.common.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

public class SettingsFragment extends AbstractMobileWebFragment {

  private SettingsScreenData mData;
  private Set<String> mPushTags;
  private static final String TAG = "SettingsFragment";

  public SettingsFragment() {
    mPushTags = new HashSet<>();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.settings, container, false);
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
    mPushTags = new HashSet<>(PushHelper.getSavedTags());
    getLoaderManager().initLoader(MAIN_DATA_LOADER_ID, null, new DataLoaderCallbacks());
  }

  @Override
  public boolean refreshContent() {
    showProgressDialog();
    getLoaderManager().restartLoader(MAIN_DATA_LOADER_ID, null, new DataLoaderCallbacks());
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    if (!PushHelper.getSavedTags().equals(mPushTags)) {
      PushHelper.saveTags(mPushTags);
      Toast.makeText(getActivity(), "Saved Push Preferences", Toast.LENGTH_SHORT).show();
    }
  }

  // Update the views with the data
  public void updateViews() {
    // Set/Clear Push Settings
    View pushSettingsHeader = findView(R.id.push_settings_header);
    View viewSendPushId = findView(R.id.send_push_id);

    if (!mData.getAppConfig().getPushTypes().isEmpty()) {
      setVisible(pushSettingsHeader);
      // Update the list of available push types
      ViewGroup pushTypesList = (ViewGroup) findView(R.id.push_types_list);
      pushTypesList.removeAllViews();
      // Add each push type to the list
      for (final AppConfig.App.Push.Type pushType :
          mData.getAppConfig().getPushTypes()) {
        View pushTypeView = inflate(R.layout.settings_push_type, null);
        TextView textView = (TextView) pushTypeView.findViewById(R.id.text);
        textView.setTextColor(Color.BLACK);
        textView.setText(StringUtil.toTitleCase(pushType.getDisplayName()));
        CheckBox checkBox = (CheckBox) pushTypeView.findViewById(R.id.checkBox);
        // Check all the stored push types
        checkBox.setChecked(mPushTags.contains(pushType.getId()));
        // The app will pick up any push type selected by the user when the
        // activity is paused.
        checkBox.setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                  mPushTags.add(pushType.getId());
                } else {
                  mPushTags.remove(pushType.getId());
                }
              }
            });
        pushTypesList.addView(pushTypeView);

        View dividerView = inflate(R.layout.settings_divider, null);
        pushTypesList.addView(dividerView);
      }
      // Add option to send push ID
      final AppConfig.App.Push.PushIdReportingInfo pushIdReportingInfo =
          mData.getAppConfig().getPushIdReportingInfo();
      if (pushIdReportingInfo != null) {
        setVisible(viewSendPushId);
        viewSendPushId.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            String appName = getResources().getString(R.string.app_name);
            String body =
                String.format("App Name: %s\nPush ID: %s\nTags: %s\n ---Do not edit above this line---\n",
                    appName, PushHelper.getPushId(), PushHelper.getSavedTags());
            Intent intent = IntentHelper.createSendEmailIntent(
                pushIdReportingInfo.getToAddress(), "",
                pushIdReportingInfo.getSubjectLine(), body, null);
            startActivity(intent);
          }
        });
      }

    } else {
      setGone(pushSettingsHeader);
      setGone(viewSendPushId);
    }

    View aboutHeader = findView(R.id.about_header);
    if (mData.mAbout == null) {
      setGone(aboutHeader);
    } else {
      setVisible(aboutHeader);
      // Update the list of about menu items
      ViewGroup aboutItemsList = (ViewGroup) findView(R.id.about_items_list);
      aboutItemsList.removeAllViews();
      // Add each about menu item to the list
      for (final About.MenuItem aboutMenuItem :
          mData.mAbout.getUs().getMenu()) {
        View aboutMenuItemView = inflate(R.layout.settings_about_menu_item, null);
        TextView textView = findTextView(R.id.text, aboutMenuItemView);
        textView.setTextColor(Color.BLACK);
        textView.setText(aboutMenuItem.getTitle());
        textView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openInMobileWebView(aboutMenuItem.getEndpoints().getMobileView());
          }
        });
        aboutItemsList.addView(aboutMenuItemView);

        View dividerView = inflate(R.layout.settings_divider, null);
        aboutItemsList.addView(dividerView);
      }
    }

    // Set the version
    String appName = getResources().getString(R.string.app_name);
    String versionName = "N/A";
    try {
      PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(
          getActivity().getPackageName(), PackageManager.GET_META_DATA);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "", e);
    }
    TextView textView = findTextView(R.id.app_version);
    textView.setText(String.format("%s App: Version %s", appName, versionName));

    // Set the copy right message from about page
    if (mData.mAbout != null) {
      textView = findTextView(R.id.copyright);
      textView.setText(mData.mAbout.getUs().getCopyright());
    }
  }

  private class DataLoaderCallbacks
      implements LoaderManager.LoaderCallbacks<SettingsScreenData>,
      ServiceDataLoader.ExtendedLoaderCallbacks<SettingsScreenData> {

    private BarringtonApplication mApplication;

    private DataLoaderCallbacks() {
      mApplication = getApplication();
    }

    @Override
    public Loader<SettingsScreenData> onCreateLoader(int id, Bundle args) {
      return new ServiceDataLoader<>(mApplication, this);
    }

    @Override
    public SettingsScreenData onLoadInBackground() {
      ServiceHelper helper = new ServiceHelper(mApplication);
      return new SettingsScreenData(
          helper.getAppConfig(), helper.getAbout());
    }

    @Override
    public SettingsScreenData onExceptionInBackground(Exception ex) {
      return new SettingsScreenData(ex);
    }

    @Override
    public void onLoadCanceled() {
      dismissProgressDialog();
    }

    @Override
    public void onLoadFinished(
        Loader<SettingsScreenData> loader, SettingsScreenData data) {
      if (data == null || data.hasException()) {
        showDataLoadFailureDialog();
      } else {
        mData = data;
        if (getView() != null) {
          updateViews();
        }
        dismissProgressDialog();
        onDataLoadComplete(mData.getAppConfig());
      }
    }

    @Override
    public void onLoaderReset(Loader<SettingsScreenData> loader) {
      dismissProgressDialog();
      mData = null;
    }
  }

  private static class SettingsScreenData extends ServiceDataLoader.ServiceData {
    private About mAbout;

    public SettingsScreenData(final AppConfig appConfig, final About about) {
      super(appConfig);
      mAbout = about;
    }

    public SettingsScreenData(final Exception exception) {
      super(exception);
    }
  }

  @Override
  WebView getMobileWebView() {
    return findWebView(R.id.mobile_web_view);
  }

  @Override
  ViewAnimator getMainViewSwitcher() {
    return findViewSwitcher(R.id.settings_view_switcher);
  }

}
