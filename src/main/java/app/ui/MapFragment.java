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
import com.belronor.android.framework.map.ac_2;
import com.belronor.android.framework.map.ad_2;
import com.belronor.android.framework.map.ah_2;
import com.belronor.android.framework.map.aq_2;
import com.belronor.android.framework.map.ar_2;
import com.belronor.android.framework.map.overlay.geodata.k_2;
import com.belronor.android.framework.map.s_2;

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
    implements OnMapReadyCallback, ar_2
{
    public static final String TAG = MapFragment.class.getSimpleName();

    private WsiMapBinding binding;

    //Fragment specific ViewModel
    private WSIMapViewModel viewModel;

    /**
     * Layers keyed by name and filled in setupLayers. An entry from an earlier call stays when
     * that name later disappears.
     */
    private Map<String, ac_2> mapLayers = new HashMap<>();

    public static MapFragment newInstance(WSIMapViewModel wsiMapViewModel)
    {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        // The same "extra_model" key is read in onCreate and written in onSaveInstanceState.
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
        // Saved state wins over arguments because it carries the camera position copied in
        // onSaveInstanceState.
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

        // Each step has its own try, so a failed initialization is logged and the view is still
        // returned.
        try
        {
            binding.mapView.a(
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
            binding.mapView.a(savedInstanceState);
        }
        catch (GooglePlayServicesNotAvailableException e)
        {
            Logger.error(TAG, "Error in WsiMapView onCreate", e);
        }
        return binding.i();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    public void updateViewModel(WSIMapViewModel viewModel)
    {
        this.viewModel = viewModel;
        // Before the map is ready, only the model is swapped; onMapReady later runs setupLayers
        // with it. binding must exist, so this needs onCreateView to have run.
        if (binding.mapView.getWSIMap() != null)
        {
            setupLayers();
        }

    }

    private void updateWeatherIcon()
    {
        if (viewModel.isLayersVisible())
        {
            ac_2 wsiMapLayer = binding.mapView.getWSIMap().b();
            // When there is no layer, or e() is -1, the icon keeps whatever state it already had.
            if (wsiMapLayer != null && wsiMapLayer.e() != -1)
            {
                binding.legendIcon.setImageResource(wsiMapLayer.e());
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
            wsiMap.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    @SuppressWarnings("deprecation")
                    public void onGlobalLayout()
                    {

                        // A camera update is skipped while the view has no size; the listener
                        // stays until a layout with nonzero width and height. Tilt and bearing are
                        // reset to 0.
                        if (wsiMap.getHeight() > 0 && wsiMap.getWidth() > 0)
                        {

                            //Restore map position
                            wsiMap.getWSIMap().a(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                    viewModel.getLatLng(),
                                    viewModel.getZoom(),
                                    0,
                                    0
                            )));
                            // Removed after the first restore so later layouts do not move the
                            // camera back.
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
        if (binding.mapView.g())
        {
            binding.mapView.b(outState);
        }
        // The camera is copied into the model before it is parcelled, so a restored fragment
        // starts where it left off. Without a map, the model keeps its earlier values.
        if (binding.mapView.getWSIMap() != null)
        {
            LatLng latLng = binding.mapView.getWSIMap().e().target;
            float zoom = binding.mapView.getWSIMap().e().zoom;

            viewModel.setLatLng(latLng.latitude, latLng.longitude);
            viewModel.setZoom(zoom);

        }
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
        binding.mapView.a();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        binding.mapView.b();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        binding.mapView.c();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        binding.mapView.d();
    }

    @Override
    public void onDestroyView()
    {
        binding.h();
        super.onDestroyView();
        // Undoes the delegate set in onMapReady, so no map callbacks reach this fragment after its
        // view is gone.
        binding.mapView.setDelegate(null);
        binding.mapView.e();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        binding.mapView.f();
    }

    @Override
    public void a()
    {
    }

    @Override
    public void a(int mapViewX, int mapViewY, long time)
    {
    }

    @Override
    public void a(ad_2 overlayType)
    {
    }

    @Override
    public void a(s_2 layer)
    {
    }

    @Override
    public void b(s_2 layer)
    {
    }

    @Override
    public void a(ah_2 direction)
    {
    }

    /**
     * Selects the map layer that fits the hosting activity
     */
    private void selectLayer()
    {
        // Starts from the "NONE" layer. Within each activity, the first flag that is set and has a
        // loaded layer wins; otherwise "NONE" stays.
        binding.mapView.getWSIMap().a(mapLayers.get("NONE"));

        if (getActivity() instanceof WeatherRadarActivity)
        {
            WeatherViewModel weatherViewModel = ((WeatherRadarActivity)getActivity()).viewModel;
            if (weatherViewModel.isMapReady() && mapLayers.containsKey("Radar"))
            {
                binding.mapView.getWSIMap().a(mapLayers.get("Radar"));
            }
            else if (weatherViewModel.isRadarContent() && mapLayers.containsKey("WindSpeed"))
            {
                binding.mapView.getWSIMap().a(mapLayers.get("WindSpeed"));
            }
            else if (weatherViewModel.isRadarVisible() && mapLayers.containsKey("Temperature"))
            {
                binding.mapView.getWSIMap().a(mapLayers.get("Temperature"));
            }
        }
        else if (getActivity() instanceof TrafficActivity)
        {
            TrafficViewModel trafficViewModel = ((TrafficActivity)getActivity()).viewModel;
            if (trafficViewModel.isShowTraffic() && mapLayers.containsKey("TrafficFlow"))
            {
                binding.mapView.getWSIMap().a(mapLayers.get("TrafficFlow"));
            }
            else if (trafficViewModel.isShowIncidents() && mapLayers.containsKey("TrafficFlowAndRadar"))
            {
                binding.mapView.getWSIMap().a(mapLayers.get("TrafficFlowAndRadar"));
            }
            else if (trafficViewModel.isShowCameras() && mapLayers.containsKey("RoadWeatherOverTraffic"))
            {
                binding.mapView.getWSIMap().a(mapLayers.get("RoadWeatherOverTraffic"));
            }
            // Traffic items follow the accidents flag here and are always hidden for MainActivity.
            setTrafficVisible(trafficViewModel.isShowAccidents());
        }
        else if (getActivity() instanceof MainActivity)
        {
            if (viewModel.isAnimated() && mapLayers.containsKey("TrafficFlow"))
            {
                binding.mapView.getWSIMap().a(mapLayers.get("TrafficFlow"));
            }
            else if (mapLayers.containsKey("Radar"))
            {
                binding.mapView.getWSIMap().a(mapLayers.get("Radar"));
            }
            setTrafficVisible(false);
        }
    }

    @Override
    public boolean a(View v, k_2 geoType)
    {
        // The legend is hidden here and shown again in b(). Only traffic-incident views get the
        // key listener.
        binding.legendIcon.setVisibility(View.INVISIBLE);
        if (geoType == k_2.TRAFFIC_INCIDENT)
        {
            v.setOnKeyListener(this::handleKeyEvent);
        }
        return false;
    }

    private boolean handleKeyEvent(View view, int keyCode, KeyEvent keyEvent)
    {
        // Acts only on back-key release. Returning false lets the key event reach other handlers.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                binding.mapView.getWSIMap().a(false);
            }
        }
        return false;
    }

    // Shows or hides the traffic layer items
    private void setTrafficVisible(boolean visible)
    {
        List<s_2> trafficItems = (List) binding.mapView.getWSIMap().d()
            .get("Traffic");
        // No-op when the map has no "Traffic" group.
        if (trafficItems == null)
        {
            return;
        }
        for (s_2 layer : trafficItems)
        {
            if(visible)
                layer.a();
            else
                layer.b();
        }
    }

    private void setupLayers()
    {
        ac_2 subscribedVelocityLayer = null;
        ac_2 subscribedRadarLayer = null;
        ac_2 subscribedTempLayer = null;
        ac_2 subscribedWindLayer = null;
        ac_2 subscribedTrafficLayer = null;
        ac_2 subscribedTrafficAndRadarLayer = null;
        ac_2 subscribedCameraLayer = null;
        // If two layers share a name, the last one in the list is kept. Names outside the switch
        // are ignored.
        for (ac_2 mapLayer : binding.mapView.getWSIMap().a())
        {
            switch (mapLayer.a())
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
                    subscribedVelocityLayer = mapLayer;
                    break;
            }
        }
        if (subscribedVelocityLayer != null)
        {
            mapLayers.put("NONE", subscribedVelocityLayer);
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

        for (s_2 layer : binding.mapView.getWSIMap().c())
        {
            if (layer.c())
            {
                layer.a(viewModel.getLatLng(), 80.56);
            }
        }
        // Layers must be collected before selection. updateWeatherIcon runs after selectLayer, so
        // it reads the map after the choice is applied.
        selectLayer();
        updateWeatherIcon();
        binding.mapView.getWSIMap().a(aq_2.NORMAL);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap)
    {
        // The delegate is set before setupLayers so map callbacks already reach this fragment;
        // onDestroyView clears it.
        binding.mapView.setDelegate(this);

        setupLayers();

        // Camera restore waits for layout, since the view may have no size yet.
        addLayoutListener();

    }

    @Override
    public void b()
    {
        binding.legendIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Null checks cover a map that never became ready.
        if (binding.mapView.getWSIMap() != null && binding.mapView.getWSIMap().c() != null)
        {
            // Hide traffic items on destroy
            List<s_2> trafficItems = (List) binding.mapView.getWSIMap().d().get("Traffic");
            if (trafficItems != null)
            {
                for (s_2 layer : trafficItems)
                {
                    layer.b();
                }
            }
        }
    }
}
