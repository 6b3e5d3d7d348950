/*
 * Hosts a weather and traffic map view configured from a parcelable view model, which comes either
 * from the arguments or from saved state. onCreateView inflates and initialises the map view and
 * registers this fragment as its ready callback. onMapReady then builds the id-to-layer table,
 * picks an active layer depending on the hosting activity and schedules a camera move to the view
 * model's position once the view has a size. Lifecycle calls are forwarded to the map view, and
 * onSaveInstanceState writes the current camera back into the view model so it survives
 * recreation.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.rensara.android.kgbt.R;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.belronor.android.framework.map.WSIMapView;
import layers.RasterLayer;
import com.belronor.android.framework.map.OverlayChange;
import com.belronor.android.framework.map.TimeDirection;
import com.belronor.android.framework.map.MapType;
import com.belronor.android.framework.map.MapEventListener;
import com.belronor.android.framework.map.overlay.geodata.GeoDataType;
import com.belronor.android.framework.map.Layer;

import app.databinding.WsiMapBinding;

import logging.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.telvanor.news.activity.MainActivity;
import net.telvanor.news.traffic.TrafficActivity;
import net.telvanor.news.traffic.TrafficViewModel;
import net.telvanor.news.weather.WSIMapViewModel;
import net.telvanor.news.weather.WeatherRadarActivity;
import net.telvanor.news.weather.WeatherViewModel;

/**
 * This fragment can be used in any screen which required WSI weather module
 */
public class MapFragment
    extends Fragment
    implements OnMapReadyCallback, MapEventListener
{
    public static final String TAG = MapFragment.class.getSimpleName();

    private WsiMapBinding binding;

    //Fragment specific ViewModel
    private WSIMapViewModel viewModel;

    /**
     * Filled by setupLayers and keyed by layer id. Entries are only ever added, so an id mapped by
     * an earlier setup stays mapped.
     */
    private Map<String, RasterLayer> mapLayers = new HashMap<>();

    /**
     * The view model travels under "extra_model". onCreate and onSaveInstanceState use the same
     * key, so all three must stay equal.
     */
    public static MapFragment newInstance(WSIMapViewModel wsiMapViewModel)
    {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_model", wsiMapViewModel);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments because onSaveInstanceState stores the view model with
        // the camera captured at save time. With neither bundle present, viewModel stays null.
        if (savedInstanceState != null)
        {
            viewModel = savedInstanceState.getParcelable("extra_model");
        }
        else if (getArguments() != null)
        {
            viewModel = getArguments().getParcelable("extra_model");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = WsiMapBinding.inflate(inflater, container, false);

        try
        {
            // An initialisation failure is only logged, so the view is still returned and the
            // remaining setup continues.
            binding.mapView.init(
                getString(R.string.twc_member_id),
                getString(R.string.twc_map_id));
        }
        catch (Exception e)
        {
            Logger.error(TAG, "Error in map initialization", e);
        }
        binding.mapView.setOnMapReadyCallback(this);
        try
        {
            // Receives the same bundle that onSaveInstanceState filled through
            // mapView.onSaveInstanceState.
            binding.mapView.onCreate(savedInstanceState);
        }
        catch (GooglePlayServicesNotAvailableException e)
        {
            Logger.error(TAG, "Error in WsiMapView onCreate", e);
        }
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Replaces the view model. If the map object already exists the layers are rebuilt at once;
     * otherwise onMapReady picks up the new model. binding is dereferenced, so onCreateView must
     * have run.
     */
    public void updateViewModel(WSIMapViewModel viewModel)
    {
        this.viewModel = viewModel;
        if (binding.mapView.getWSIMap() != null)
        {
            setupLayers();
        }

    }

    private void updateWeatherIcon()
    {
        // With layers visible the legend shows the active layer's logo; otherwise the icon is set
        // to GONE and takes no layout space.
        if (viewModel.isLayersVisible())
        {
            RasterLayer wsiMapLayer = binding.mapView.getWSIMap().getActiveLayer();
            // When there is no layer, or its logo is -1, the icon keeps whatever state it already had.
            if (wsiMapLayer != null && wsiMapLayer.getLogoResId() != -1)
            {
                binding.legendIcon.setImageResource(wsiMapLayer.getLogoResId());
                binding.legendIcon.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            binding.legendIcon.setVisibility(View.GONE);
        }
    }


    // Restores the camera position once the map view has a size
    private void addLayoutListener()
    {
        WSIMapView wsiMap = binding.mapView;
        if (wsiMap != null)
        {
            // Layout can run several times, so the listener waits for a pass where the view has a
            // size.
            wsiMap.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    @SuppressWarnings("deprecation")
                    public void onGlobalLayout()
                    {

                        // Until both dimensions are positive nothing happens and the listener
                        // stays registered. On the first sized pass the camera moves to the view
                        // model's position and zoom with tilt and bearing 0, then the listener
                        // removes itself so later layouts do not reset the camera.
                        if (wsiMap.getHeight() > 0 && wsiMap.getWidth() > 0)
                        {

                            //Restore map position
                            wsiMap.getWSIMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                    viewModel.getLatLng(),
                                    viewModel.getZoom(),
                                    0,
                                    0
                            )));
                            wsiMap.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The map view saves its own state only once it is created. The camera is read only when
        // the map object exists, so saving before onMapReady keeps the view model's previous
        // position.
        if (binding.mapView.isCreated())
        {
            binding.mapView.onSaveInstanceState(outState);
        }
        if (binding.mapView.getWSIMap() != null)
        {
            LatLng latLng = binding.mapView.getWSIMap().getCameraPosition().target;
            float zoom = binding.mapView.getWSIMap().getCameraPosition().zoom;

            viewModel.setLatLng(latLng.latitude, latLng.longitude);
            viewModel.setZoom(zoom);

        }
        // Stored on every save, which is why onCreate prefers this copy over the arguments when
        // the fragment is recreated.
        outState.putParcelable("extra_model", viewModel);
    }

    //
    // Lifecycle Methods
    // The fragment lifecycle is forwarded to the WSIMapView
    //

    @Override
    public void onStart()
    {
        super.onStart();
        binding.mapView.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        binding.mapView.onStop();
    }

    @Override
    public void onDestroyView()
    {
        binding.unbind();
        super.onDestroyView();
        // The delegate set in onMapReady is cleared before the map view is destroyed.
        binding.mapView.setDelegate(null);
        binding.mapView.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        binding.mapView.onLowMemory();
    }

    /**
     * These MapEventListener callbacks do nothing. Of the map events handled in this class, only
     * onGeoItemClick and onGeoItemDetach react.
     */
    @Override
    public void onRefresh()
    {
    }

    @Override
    public void onTouch(int mapViewX, int mapViewY, long time)
    {
    }

    @Override
    public void onOverlayChanged(OverlayChange overlayType)
    {
    }

    @Override
    public void onLayerAdded(Layer layer)
    {
    }

    @Override
    public void onLayerRemoved(Layer layer)
    {
    }

    @Override
    public void onDirectionChanged(TimeDirection direction)
    {
    }

    /**
     * Selects the map layer that fits the hosting activity
     */
    private void selectLayer()
    {
        // Starts from the "NONE" layer, so the map falls back to it when no option below matches
        // or the wanted layer is missing. It receives null if no "NONE" layer was found.
        binding.mapView.getWSIMap().setActiveLayer(mapLayers.get("NONE"));

        // Any host other than the three activities checked here keeps the "NONE" layer and leaves
        // traffic item visibility unchanged.
        if (getActivity() instanceof WeatherRadarActivity)
        {
            // The first enabled option wins, in the order radar, wind speed, temperature. For
            // example, with radar off and the other two on, WindSpeed is chosen.
            WeatherViewModel weatherViewModel = ((WeatherRadarActivity)getActivity()).viewModel;
            if (weatherViewModel.isShowRadar() && mapLayers.containsKey("Radar"))
            {
                binding.mapView.getWSIMap().setActiveLayer(mapLayers.get("Radar"));
            }
            else if (weatherViewModel.isShowWindSpeed() && mapLayers.containsKey("WindSpeed"))
            {
                binding.mapView.getWSIMap().setActiveLayer(mapLayers.get("WindSpeed"));
            }
            else if (weatherViewModel.isShowTemperature() && mapLayers.containsKey("Temperature"))
            {
                binding.mapView.getWSIMap().setActiveLayer(mapLayers.get("Temperature"));
            }
        }
        else if (getActivity() instanceof TrafficActivity)
        {
            // The first enabled toggle wins: traffic, then incidents, then cameras. Accident
            // visibility then separately shows or hides the Traffic layer group.
            TrafficViewModel trafficViewModel = ((TrafficActivity)getActivity()).viewModel;
            if (trafficViewModel.isShowTraffic() && mapLayers.containsKey("TrafficFlow"))
            {
                binding.mapView.getWSIMap().setActiveLayer(mapLayers.get("TrafficFlow"));
            }
            else if (trafficViewModel.isShowIncidents() && mapLayers.containsKey("TrafficFlowAndRadar"))
            {
                binding.mapView.getWSIMap().setActiveLayer(mapLayers.get("TrafficFlowAndRadar"));
            }
            else if (trafficViewModel.isShowCameras() && mapLayers.containsKey("RoadWeatherOverTraffic"))
            {
                binding.mapView.getWSIMap().setActiveLayer(mapLayers.get("RoadWeatherOverTraffic"));
            }
            setTrafficVisible(trafficViewModel.isShowAccidents());
        }
        else if (getActivity() instanceof MainActivity)
        {
            // Here the fragment's own view model decides. TrafficFlow is used when traffic is
            // shown and available; otherwise Radar is used if present. Traffic group items are
            // always hidden on this screen.
            if (viewModel.isShowTraffic() && mapLayers.containsKey("TrafficFlow"))
            {
                binding.mapView.getWSIMap().setActiveLayer(mapLayers.get("TrafficFlow"));
            }
            else if (mapLayers.containsKey("Radar"))
            {
                binding.mapView.getWSIMap().setActiveLayer(mapLayers.get("Radar"));
            }
            setTrafficVisible(false);
        }
    }

    @Override
    public boolean onGeoItemClick(View v, GeoDataType geoType)
    {
        // The legend is hidden here and shown again in onGeoItemDetach(). Only traffic-incident views get the
        // key listener.
        binding.legendIcon.setVisibility(View.INVISIBLE);
        if (geoType == GeoDataType.TRAFFIC_INCIDENT)
        {
            v.setOnKeyListener(this::handleKeyEvent);
        }
        return false;
    }

    private boolean handleKeyEvent(View view, int keyCode, KeyEvent keyEvent)
    {
        // Only the release of Back hides the callout. Returning false leaves the event unconsumed,
        // so the view hierarchy still handles Back.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                binding.mapView.getWSIMap().setCalloutVisible(false);
            }
        }
        return false;
    }

    // Shows or hides the traffic layer items
    private void setTrafficVisible(boolean visible)
    {
        // The group is read as a raw List. A missing "Traffic" group means there is nothing to
        // toggle, so the method returns without change.
        List<Layer> trafficItems = (List) binding.mapView.getWSIMap().getLayerGroups()
            .get("Traffic");
        if (trafficItems == null)
        {
            return;
        }
        for (Layer layer : trafficItems)
        {
            if(visible)
                layer.show();
            else
                layer.hide();
        }
    }

    private void setupLayers()
    {
        // For each id the last layer seen with it is kept. Ids not named in the switch are
        // ignored.
        RasterLayer subscribedNoneLayer = null;
        RasterLayer subscribedRadarLayer = null;
        RasterLayer subscribedTempLayer = null;
        RasterLayer subscribedWindLayer = null;
        RasterLayer subscribedTrafficLayer = null;
        RasterLayer subscribedTrafficAndRadarLayer = null;
        RasterLayer subscribedCameraLayer = null;
        for (RasterLayer mapLayer : binding.mapView.getWSIMap().getLayers())
        {
            switch (mapLayer.getLayerInfo().getId())
            {
                case "Radar":
                    subscribedRadarLayer = mapLayer;
                    break;
                case "Temperature":
                    subscribedTempLayer = mapLayer;
                    break;
                case "WindSpeed":
                    subscribedWindLayer = mapLayer;
                    break;
                case "TrafficFlow":
                    subscribedTrafficLayer = mapLayer;
                    break;
                case "TrafficFlowAndRadar":
                    subscribedTrafficAndRadarLayer = mapLayer;
                    break;
                case "RoadWeatherOverTraffic":
                    subscribedCameraLayer = mapLayer;
                    break;
                case "NONE":
                    subscribedNoneLayer = mapLayer;
                    break;
            }
        }
        // Only layers found on this pass are stored, which is why selectLayer checks containsKey
        // before every lookup except "NONE".
        if (subscribedNoneLayer != null)
        {
            mapLayers.put("NONE", subscribedNoneLayer);
        }
        if (subscribedRadarLayer != null)
        {
            mapLayers.put("Radar", subscribedRadarLayer);
        }
        if (subscribedTempLayer != null)
        {
            mapLayers.put("Temperature", subscribedTempLayer);
        }
        if (subscribedWindLayer != null)
        {
            mapLayers.put("WindSpeed", subscribedWindLayer);
        }
        if (subscribedTrafficLayer != null)
        {
            mapLayers.put("TrafficFlow", subscribedTrafficLayer);
        }
        if (subscribedTrafficAndRadarLayer != null)
        {
            mapLayers.put("TrafficFlowAndRadar", subscribedTrafficAndRadarLayer);
        }
        if (subscribedCameraLayer != null)
        {
            mapLayers.put("RoadWeatherOverTraffic", subscribedCameraLayer);
        }

        // Radius-based overlays are re-centred on the view model's position on every setup, so
        // they follow each updateViewModel call.
        for (Layer layer : binding.mapView.getWSIMap().getOverlayLayers())
        {
            if (layer.isRadiusBased())
            {
                layer.setLocation(viewModel.getLatLng(), 80.56);
            }
        }
        // selectLayer must run before updateWeatherIcon, because the icon reads the logo of the
        // layer selected here.
        selectLayer();
        updateWeatherIcon();
        binding.mapView.getWSIMap().setMapType(MapType.NORMAL);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap)
    {
        // From here on the map view has this fragment as delegate, until onDestroyView clears it.
        binding.mapView.setDelegate(this);

        setupLayers();

        // The camera move to the saved position is deferred to the layout listener, because the
        // view may not have a size yet.
        addLayoutListener();

    }

    @Override
    public void onGeoItemDetach()
    {
        // Restores the legend icon hidden by onGeoItemClick. It becomes visible again only when
        // layers are visible and the active layer has a logo other than -1.
        updateWeatherIcon();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Runs only when the map object and its overlay list exist. Every item of the Traffic
        // layer group is then hidden, whatever setTrafficVisible last chose.
        if (binding.mapView.getWSIMap() != null && binding.mapView.getWSIMap().getOverlayLayers() != null)
        {
            // Hide traffic items on destroy
            List<Layer> trafficItems = (List) binding.mapView.getWSIMap().getLayerGroups().get("Traffic");
            if (trafficItems != null)
            {
                for (Layer layer : trafficItems)
                {
                    layer.hide();
                }
            }
        }
    }
}
