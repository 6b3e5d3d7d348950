/*
 * Shows a weather map screen: a toolbar, a MapFragment in a frame, a medium-rectangle ad, and a
 * menu for choosing the map layer. State lives in the WeatherViewModel supplied by BaseActivity.
 * onCreate wires LiveData observers so that a loaded Property sets up the view model and adds the
 * map fragment, and each new radar URL reloads the ad. Layer changes go through setRadarLayer,
 * which sets the view model flags and passes the result of createMapViewModel to the fragment
 * tagged "extra_fragment". onResume closes the screen whenever Google Play services is
 * unavailable.
 */
package net.telvanor.news.weather;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.rensara.android.kgbt.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

import ads.AdListener;
import ads.AdManager;
import ads.AdRequest;
import ads.AdViewHolder;
import app.databinding.WeatherRadarBinding;
import app.property.AppConfig;
import app.ui.MapFragment;
import app.watch.Resource;
import app.watch.Status;
import logging.Logger;
import net.telvanor.news.NewsApplication;
import net.telvanor.news.activity.BaseActivity;
import net.telvanor.news.api.model.Property;
import net.telvanor.news.api.model.Section;

public class WeatherRadarActivity
        extends BaseActivity<WeatherViewModel> {

    public static final String TAG = WeatherRadarActivity.class.getSimpleName();

    private WeatherRadarBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_weather_radar);

        AdManager.getInstance().attach(this);

        // Screen tracking runs only on first creation, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            NewsApplication.from(this.getApplicationContext()).trackScreen("Radar");
        }

        // Fields inherited from BaseActivity, set from this layout before the action bar is
        // configured.
        homeAsUpEnabled = true;
        contentLayout = binding.contentLayout;

        setupActionBar();

        // Both in-app link paths for weather are handed to the view model once a Property loads.
        final List<String> sectionUrls = new ArrayList<>();
        sectionUrls.add(getString(R.string.in_app_linking_weather_path));
        sectionUrls.add(getString(R.string.in_app_linking_news_weather_path));

        viewModel.getPropertyLiveData()
                .observe(this, resource -> onPropertyResult(sectionUrls, resource));

        viewModel.getSectionLiveData()
                .observe(this, this::onSectionSelected);

        // when the ad source is updated, reload the ad
        viewModel.getRadarUrlLiveData()
                .observe(this, WeatherRadarActivity.this::loadAd);

        viewModel.setFlavor(AppConfig.INSTANCE.getFlavor());

        // Starts with layer 0, which falls into the default case and turns radar on.
        setRadarLayer(0);
    }

    /**
     * Statuses other than SUCCESS and ERROR are ignored. An ERROR that still carries data is
     * handled like a success, and null data does nothing. Each accepted result replaces the map
     * fragment with a new one.
     */
    private void onPropertyResult(final List<String> sectionUrlList, Resource<Property> resource) {
        if (resource.getStatus() != Status.SUCCESS
                && resource.getStatus() != Status.ERROR) return;

        if (resource.getData() != null) {
            viewModel.setProperty(resource.getData());
            viewModel.setSectionUrls(sectionUrlList);
            showRadarFragment();
        }
    }

    private void onSectionSelected(Section section) {
        viewModel.setSection(section);
    }

    /**
     * Layer codes: -1 sets no flag, 1 sets showTemperature, 2 sets showWindSpeed, and anything
     * else (0 included) sets showRadar. All three flags are cleared first, so at most one ends up set.
     */
    protected void setRadarLayer(int layer) {
        viewModel.setShowRadar(false);
        viewModel.setShowTemperature(false);
        viewModel.setShowWindSpeed(false);

        switch (layer) {
            case -1:
                // no layer selected
                break;
            case 1:
                viewModel.setShowTemperature(true);
                break;
            case 2:
                viewModel.setShowWindSpeed(true);
                break;
            default:
                viewModel.setShowRadar(true);
        }

        // Only updates a map fragment that already exists. Before showRadarFragment has run, the
        // flags are kept in the view model for the fragment created later.
        final MapFragment mapFragment = (MapFragment) getSupportFragmentManager()
                .findFragmentByTag("extra_fragment");
        if (mapFragment != null) {
            mapFragment.updateViewModel(viewModel.createMapViewModel());
        }
    }

    private void showRadarFragment() {
        // replace() removes any earlier fragment in the frame, and the tag is what setRadarLayer
        // uses to find this one.
        final MapFragment fragment = MapFragment.newInstance(viewModel.createMapViewModel());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.map_view_frame, fragment, "extra_fragment")
                .commit();
    }

    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);

        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
            binding.toolbarTitle.setText(R.string.weather_map);
        }
    }

    /**
     * Requests a medium-rectangle ad for the given content URL. On success the new ad view
     * replaces any earlier one and the container is shown; on failure the container is hidden.
     */
    private void loadAd(String adUrl) {
        final AdRequest request = new AdRequest.Builder(AdSize.MEDIUM_RECTANGLE, new AdListener.Callback() {
            @Override
            public void onAdLoaded(AdViewHolder adViewHolder) {
                binding.adContainer.removeAllViews();
                binding.adContainer.addView(adViewHolder.getView());
                binding.adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(String s) {
                Logger.warn(TAG, "Weather radar dfp ad not loaded: " + s);
                binding.adContainer.setVisibility(View.GONE);
            }
        })
                .setCategoryTag(viewModel.getAdUnitSuffix())
                .setAdUnit(viewModel.getA9Uuid())
                .setContentUrl(adUrl)
                .build();

        AdManager.getInstance().load(request);
    }

    private void showLayerPopup() {
        // This inverts setRadarLayer. The flags are checked in priority order (radar,
        // temperature, wind speed), and -1 means none is set.
        int selectedLayer = -1;
        if (viewModel.isShowRadar()) {
            selectedLayer = 0;
        } else if (viewModel.isShowTemperature()) {
            selectedLayer = 1;
        } else if (viewModel.isShowWindSpeed()) {
            selectedLayer = 2;
        }

        // The dialog is given the current layer and this activity.
        final LayerPickerDialog layerPickerDialog = LayerPickerDialog.newInstance(selectedLayer, this);
        layerPickerDialog.show(getSupportFragmentManager(), "weather_popup_tag");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.weather_radar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home closes the screen and the layers item opens the layer picker. In every case the
        // item is still passed to the superclass, and its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_action_radar_layers:
                showLayerPopup();
                break;
            //If we got here, the user's action was not recognized.
            //Invoke the superclass to handle it.
            default:
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume; any status other than SUCCESS closes the activity.
        int googlePlayStatus = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this);
        if (googlePlayStatus != ConnectionResult.SUCCESS) {
            finish();
        }
    }
}
