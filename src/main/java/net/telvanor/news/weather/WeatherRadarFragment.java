/*
 * Shows a radar map with a weather/traffic segmented control and opens a full-screen map activity
 * on demand. Coordinates, ad unit and ads come from the arguments set by newInstance or, after
 * recreation, from saved state. onCreate turns the coordinates into a WSIMapViewModel.
 * onCreateView places a MapFragment holding that model in the radarMap container of the activity's
 * fragment manager. Segment changes replace the model and push it to that MapFragment, and
 * returning from the launched activity pushes the current model again.
 */
package net.telvanor.news.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rensara.android.kgbt.R;
import com.google.android.gms.maps.model.LatLng;

import app.databinding.WeatherTrafficRadarBinding;
import app.ui.MapFragment;
import logging.Logger;

import net.telvanor.news.api.model.Ads;
import net.telvanor.news.traffic.TrafficActivity;

public class WeatherRadarFragment extends Fragment {

    public static final String TAG = WeatherRadarFragment.class.getSimpleName();

    /**
     * These keys serve both the arguments bundle and the saved state; EXTRA_ADS is also the ads
     * key on the launch intent.
     */
    private static final String EXTRA_DFP_AD_UNIT = "extra_dfp_ad_unit";
    private static final String EXTRA_LAT_LONG = "extra_lat_long";
    private static final String EXTRA_ADS = "ads";

    private String dfpAdUnit;
    private WSIMapViewModel mapViewModel;
    private LatLng latLng;
    private WeatherTrafficRadarBinding binding;
    private boolean showingTraffic;
    private Ads ads;

    public static WeatherRadarFragment newInstance(LatLng latLng, String dfpAdUnit, Ads ads) {

        WeatherRadarFragment fragment = new WeatherRadarFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_LAT_LONG, latLng);
        args.putString(EXTRA_DFP_AD_UNIT, dfpAdUnit);
        args.putParcelable(EXTRA_ADS, ads);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments; the same three values are written back in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            latLng = savedInstanceState.getParcelable(EXTRA_LAT_LONG);
            dfpAdUnit = savedInstanceState.getString(EXTRA_DFP_AD_UNIT);
            ads = savedInstanceState.getParcelable(EXTRA_ADS);

        } else if (getArguments() != null) {
            latLng = getArguments().getParcelable(EXTRA_LAT_LONG);
            dfpAdUnit = getArguments().getString(EXTRA_DFP_AD_UNIT);
            ads = getArguments().getParcelable(EXTRA_ADS);
        }

        // latLng must be present in one of the bundles here, as its fields are read directly. The
        // traffic flag starts false on every creation, since showingTraffic is not part of the
        // saved state.
        mapViewModel = new WSIMapViewModel(latLng.latitude, latLng.longitude, false);
        showingTraffic = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = WeatherTrafficRadarBinding.inflate(inflater, container, false);
        binding.segmentedControlDivider.setOnClickListener(this::onClickOpenView);

        // The map fragment lives in the activity's manager, not a child manager, so every later
        // lookup by radarMap's id goes through getActivity() too.
        getActivity().getSupportFragmentManager().beginTransaction()
            .replace(binding.radarMap.getId(), MapFragment.newInstance(mapViewModel))
            .commit();

        binding.segmentedControl.setSelectedSegment(0);
        // The listener is added after the first segment is selected, so that initial selection
        // does not pass through onSegmentSelected.
        binding.segmentedControl.addOnSegmentSelectListener(this::onSegmentSelected);

        return binding.getRoot();
    }

    private void onClickOpenView(View view) {
        launchActivity(showingTraffic);
    }

    private void onSegmentSelected(segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder segmentItem, boolean isChecked, boolean isReselected) {

        // Only a newly checked segment switches the map; a tap on the selected one again is
        // ignored. The label is compared with the weather and traffic strings. Any other label
        // keeps the current mode but still rebuilds the model.
        if (isChecked && !isReselected) {

            if (((String) segmentItem.getSegmentData()).equals(getString(R.string.weather))) {
                showingTraffic = false;
                Logger.debug(TAG, "weather selected");

            } else if (((String) segmentItem.getSegmentData()).equals(getString(R.string.traffic))) {
                showingTraffic = true;
                Logger.debug(TAG, "traffic selected");
            }

            // The new model reuses the old model's coordinates and changes only the traffic flag;
            // for example, picking traffic turns (lat, lng, false) into (lat, lng, true).
            mapViewModel = new WSIMapViewModel(mapViewModel.getLatLng().latitude, mapViewModel.getLatLng().longitude, showingTraffic);

            ((MapFragment) getActivity().getSupportFragmentManager().findFragmentById(binding.radarMap.getId()))
                .updateViewModel(mapViewModel);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putString(EXTRA_DFP_AD_UNIT, dfpAdUnit);
        outState.putParcelable(EXTRA_LAT_LONG, latLng);
        outState.putParcelable(EXTRA_ADS, ads);

        super.onSaveInstanceState(outState);
    }

    private void launchActivity(boolean isTrafficSelected) {

        // showingTraffic true opens TrafficActivity with the current model, and false opens
        // WeatherRadarActivity; the ad unit travels under the key "Weather".
        Class cls = isTrafficSelected ? TrafficActivity.class : WeatherRadarActivity.class;
        Intent intent = new Intent(getContext(), cls);

        intent.putExtra("extra_model", mapViewModel);
        intent.putExtra("Weather", dfpAdUnit);
        intent.putExtra(EXTRA_ADS, ads);
        // Request code 0 is not checked on return. onActivityResult re-applies the model for any
        // request and result code, skipping only when no map fragment is found.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Re-apply the current model to the embedded map
        MapFragment mapFragment =
            (MapFragment) getActivity().getSupportFragmentManager().findFragmentById(
                binding.radarMap.getId());

        if (mapFragment != null) {
            mapFragment.updateViewModel(mapViewModel);
        }
    }
}
