/*
 * Shows a traffic map fragment and an ad. onCreate requests the ad from the intent's "ads" extra,
 * then uses the map model from "extra_model". Without one, it observes the view model's property
 * and builds the model from that. The map fragment goes in under the tag "extra_fragment", and
 * that tag is checked first, so a restored or already shown map is not replaced.
 */
package net.telvanor.news.traffic;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdSize;
import com.rensara.android.kgbt.R;

import ads.AdListener;
import ads.AdManager;
import ads.AdRequest;
import ads.AdViewHolder;
import app.databinding.TrafficActivityBinding;
import app.property.AdUtils;
import app.property.AppConfig;
import app.ui.MapFragment;
import app.watch.Resource;
import logging.Logger;
import net.telvanor.news.NewsApplication;
import net.telvanor.news.activity.BaseActivity;
import net.telvanor.news.api.model.Ads;
import net.telvanor.news.api.model.Property;
import net.telvanor.news.weather.WSIMapViewModel;

/**
 * Full-screen traffic map with an ad. Started with the radar card's map model ("extra_model") or,
 * from Explore, with only the page's "ads": then the map centres on the property.
 */
public class TrafficActivity extends BaseActivity<TrafficViewModel> {

    public static final String TAG = TrafficActivity.class.getSimpleName();

    private TrafficActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_traffic);

        // Attached before any ad request from this activity.
        AdManager.getInstance().attach(this);

        // The screen is tracked only on first creation, not after rotation.
        if (savedInstanceState == null) {
            NewsApplication.from(getApplicationContext()).trackScreen("Traffic");
        }

        homeAsUpEnabled = true;
        contentLayout = binding.contentLayout;

        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The built-in title is hidden; the text goes into the toolbar's own title view.
            ab.setDisplayShowTitleEnabled(false);
            binding.toolbarTitle.setText(R.string.traffic_map);
        }

        // Read on every creation, so the ad is requested again after rotation too.
        Ads ads = getIntent().getParcelableExtra("ads");
        loadAd(AdUtils.getAdUnit(ads));

        WSIMapViewModel mapModel = getIntent().getParcelableExtra("extra_model");
        // This runs after the ad request, so a restored activity still loads its ad but does not
        // build a second map.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentByTag("extra_fragment") != null) {
            // the map fragment is restored with its own state
            return;
        }
        if (mapModel != null) {
            showMap(mapModel);
        } else {
            // The property is loaded only when no model came with the intent; its result builds
            // the map model.
            viewModel.getPropertyLiveData().observe(this, this::onPropertyResult);
            viewModel.setFlavor(AppConfig.INSTANCE.getFlavor());
        }
    }

    private void onPropertyResult(Resource<Property> resource) {
        // A resource without data changes nothing. The property can arrive more than once, and the
        // tag check keeps later results from replacing the map already shown.
        if (resource.getData() != null && getSupportFragmentManager().findFragmentByTag("extra_fragment") == null) {
            showMap(viewModel.createMapViewModel(resource.getData()));
        }
    }

    private void showMap(WSIMapViewModel mapModel) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.map_view_frame, MapFragment.newInstance(mapModel), "extra_fragment")
                .commit();
    }

    private void loadAd(String adUnit) {
        AdRequest request = new AdRequest.Builder(AdSize.MEDIUM_RECTANGLE, new AdListener.Callback() {
            @Override
            public void onAdLoaded(AdViewHolder adViewHolder) {
                // Cleared first so a new ad replaces the old view instead of adding a second one.
                binding.adContainer.removeAllViews();
                binding.adContainer.addView(adViewHolder.getView());
                binding.adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(String s) {
                Logger.warn(TAG, "Traffic dfp ad not loaded: " + s);
                // A failed ad hides the container, so no empty space is left.
                binding.adContainer.setVisibility(View.GONE);
            }
        })
                .setCategoryTag(AdUtils.getCategoryTag("Traffic"))
                .setAdUnit(adUnit)
                .build();
        AdManager.getInstance().load(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply closes this screen, returning to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
