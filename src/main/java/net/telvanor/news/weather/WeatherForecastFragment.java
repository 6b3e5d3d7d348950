/*
 * Shows a list of daily forecasts by inflating one item layout per WeatherForecast into a
 * container, each item bound to a ForecastViewModel. The forecasts arrive as a Parcelable argument
 * under the key "view_model", are read back from saved state after recreation, and are saved again
 * in onSaveInstanceState. Rows are built in onActivityCreated, after onCreateView has created the
 * binding that holds the container.
 */
package net.telvanor.news.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.databinding.AbstractWeatherForecastBinding;
import app.databinding.WeatherForecastBinding;

import net.telvanor.news.api.model.WeatherForecast;
import net.telvanor.news.api.model.WeatherForecasts;

public class WeatherForecastFragment
        extends Fragment {

    public static final String TAG = WeatherForecastFragment.class.getSimpleName();
    private WeatherForecastBinding binding;
    private WeatherForecasts forecasts;

    /**
     * Stores the forecasts in the arguments bundle. onCreate reads them back from there whenever
     * there is no saved state, so it needs these arguments.
     */
    public static WeatherForecastFragment newInstance(WeatherForecasts forecasts) {
        final WeatherForecastFragment fragment = new WeatherForecastFragment();
        Bundle args = new Bundle();
        args.putParcelable("view_model", forecasts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments, so a recreated fragment uses what
        // onSaveInstanceState stored.
        if (savedInstanceState != null) {
            forecasts = savedInstanceState.getParcelable("view_model");
        } else {
            forecasts = getArguments().getParcelable("view_model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WeatherForecastBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null forecasts object leaves the container empty. Otherwise each forecast adds one row
        // in list order, appended after whatever the container already holds.
        if (forecasts != null) {
            for (WeatherForecast forecast : forecasts.getForecasts()) {
                AbstractWeatherForecastBinding itemBinding = AbstractWeatherForecastBinding.inflate(
                        getLayoutInflater(), binding.forecastContainer, false);
                itemBinding.setWeatherForecast(new ForecastViewModel(forecast));
                binding.forecastContainer.addView(itemBinding.getRoot());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("view_model", forecasts);

        super.onSaveInstanceState(outState);
    }
}
