/*
 * Waits for the property from the view model. On the first one, it adds the radar and weathercast
 * child fragments and loads weather for the property's zip code. Each load result rebuilds the
 * header and hourly cards from the view model and swaps in a forecast fragment; a failed load
 * shows an error view whose button retries. property also marks the first load, and
 * weatherObserver holds the one live load, so both are reset when the view is destroyed.
 */
package net.telvanor.news.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.rensara.android.kgbt.R;

import java.util.List;
import java.util.Locale;

import app.databinding.WeatherBinding;
import app.databinding.WeatherHeaderBinding;
import app.databinding.WeatherHourlyBinding;
import app.databinding.WeatherHourlyItemBinding;
import app.property.PropertyManager;
import app.property.UrlUtils;
import app.ui.BaseLoaderFragment;
import app.ui.Refreshable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import logging.Logger;
import net.telvanor.news.api.model.Ads;
import net.telvanor.news.api.model.Property;
import net.telvanor.news.api.model.WeatherCurrent;
import net.telvanor.news.api.model.WeatherData;
import net.telvanor.news.api.model.WeatherForecasts;
import net.telvanor.news.api.model.WeatherHourly;

/**
 * The Weather tab: current conditions, the forecast and hourly cards, the radar card and the
 * weathercast card of the app's property. Pull to refresh reloads the weather.
 */
public class WeatherFragment extends BaseLoaderFragment<WeatherContentViewModel>
        implements SwipeRefreshLayout.OnRefreshListener, Refreshable {

    public static final String TAG = WeatherFragment.class.getSimpleName();

    private WeatherBinding binding;
    /**
     * Null until the first non-null property arrives for the current view; onRefresh uses it to
     * decide whether a load is possible.
     */
    private Property property;
    /**
     * The load in flight, if any. At most one is kept, because each load disposes the previous
     * one.
     */
    private DisposableObserver<WeatherData> weatherObserver;

    public static WeatherFragment newInstance() {
        return new WeatherFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WeatherBinding.inflate(inflater, container, false);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        // The retry button exists only once the stub is inflated, so it is wired from the inflate
        // callback rather than here.
        binding.errorStub.setOnInflateListener(this::bindErrorView);
        return binding.getRoot();
    }

    private void bindErrorView(ViewStub stub, View view) {
        view.findViewById(R.id.error_refresh_btn).setOnClickListener(v -> onRefresh());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observing with the view's lifecycle stops delivery when the view is destroyed, matching
        // the reset in onDestroyView.
        viewModel.getPropertyLiveData().observe(getViewLifecycleOwner(), this::onPropertyLoaded);
    }

    private void onPropertyLoaded(Property property) {
        if (property == null) {
            return;
        }
        // Later properties only update the view model; a second emission after the first neither
        // adds cards nor reloads the weather.
        boolean first = this.property == null;
        this.property = property;
        viewModel.setProperty(property);
        if (first) {
            addCards(property);
            loadWeather();
        }
    }

    /**
     * The radar and weathercast cards, once; after a re-creation the fragment manager restores them.
     */
    private void addCards(Property property) {
        // A radar fragment already in its container means the cards exist, so adding them again is
        // skipped.
        if (getChildFragmentManager().findFragmentById(R.id.weather_radar_container) != null) {
            return;
        }
        Ads ads = PropertyManager.getInstance(requireContext()).getAdsForPath(getString(R.string.in_app_linking_weather_path));
        // Both cards go in one transaction, and replace clears anything already in each container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.weather_radar_container, WeatherRadarFragment.newInstance(
                        new LatLng(property.getLatitude(), property.getLongitude()), property.getWeatherDfpAdUnit(), ads))
                .replace(R.id.weather_cast_container, WeatherVideoFragment.newInstance(property.getPropertyName(), ads))
                .commit();
    }

    private void loadWeather() {
        // Disposing the previous observer stops an earlier load from delivering after this one
        // starts.
        disposeWeather();
        binding.swipeRefreshLayout.setRefreshing(true);
        weatherObserver = new DisposableObserver<WeatherData>() {
            @Override
            public void onNext(WeatherData data) {
                binding.swipeRefreshLayout.setRefreshing(false);
                // The error view exists only if an earlier load failed, so it is hidden only then.
                if (binding.errorStub.isInflated()) {
                    binding.errorStub.getRoot().setVisibility(View.GONE);
                }
                // showWeather reads the figures back from the view model rather than from data.
                showWeather();
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(TAG, "Error retrieving weather", e);
                binding.swipeRefreshLayout.setRefreshing(false);
                // The first failure inflates the stub, which also wires the retry button; later
                // failures just show it again.
                if (!binding.errorStub.isInflated()) {
                    binding.errorStub.getViewStub().inflate();
                } else {
                    binding.errorStub.getRoot().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        // Results arrive on the main thread because every callback touches binding.
        loadObservable(viewModel.loadWeather(property.getZip()).toObservable(), R.id.loader_weather_data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(weatherObserver);
    }

    private void showWeather() {
        LayoutInflater inflater = getLayoutInflater();

        // Inflated without attaching. The container is cleared and given the new header only after
        // the header is filled, so repeated loads replace the card rather than stack it.
        WeatherHeaderBinding header = WeatherHeaderBinding.inflate(inflater, binding.headerContainer, false);
        WeatherCurrent current = viewModel.getCurrentWeather();
        if (current != null) {
            // With Locale.US and %d, a temperature of 72 shows as 72°; %d needs an integer value.
            header.weatherHeaderTemperature.setText(String.format(Locale.US, "%d°", current.getTemperature()));
            header.weatherHeaderConditions.setText(current.getDescription());
            ForecastViewModel.loadIcon(header.weatherHeaderIcon, current.getIconCode());
        }
        // Any {p} and {/p} markers in the description become paragraph tags before
        // UrlUtils.toSpanned formats it; for example, {p}Sunny{/p} becomes <p>Sunny</p>.
        String description = viewModel.getWeatherDescription("{p}{/p}");
        header.weatherHeaderDescription.setText(UrlUtils.toSpanned(description.replace("{p}", "<p>").replace("{/p}", "</p>")));
        binding.headerContainer.removeAllViews();
        binding.headerContainer.addView(header.getRoot());

        WeatherHourlyBinding hourly = WeatherHourlyBinding.inflate(inflater, binding.hourlyContainer, false);
        List<WeatherHourly> hours = viewModel.getHourlyForecasts();
        // A null list leaves the hourly card with no rows.
        if (hours != null) {
            for (WeatherHourly hour : hours) {
                WeatherHourlyItemBinding item = WeatherHourlyItemBinding.inflate(inflater, hourly.weatherHourlyList, false);
                item.hourlyTime.setText(hour.getTime());
                item.hourlyTemperature.setText(String.format(Locale.US, "%d°", hour.getTemperature()));
                // %% prints a literal percent sign, so a chance of 40 shows as 40%.
                item.hourlyPrecipitation.setText(String.format(Locale.US, "%d%%", hour.getPrecipitationChance()));
                ForecastViewModel.loadIcon(item.hourlyIcon, hour.getIconCode());
                hourly.weatherHourlyList.addView(item.getRoot());
            }
        }
        binding.hourlyContainer.removeAllViews();
        binding.hourlyContainer.addView(hourly.getRoot());

        // The forecast fragment is swapped only when day forecasts exist. commitAllowingStateLoss
        // avoids the exception that commit would throw if the result arrived after the fragment's
        // state was saved.
        if (viewModel.getDayForecasts() != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.weather_forecast_container,
                            WeatherForecastFragment.newInstance(new WeatherForecasts(viewModel.getDayForecasts())))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onRefresh() {
        if (property != null) {
            loadWeather();
        } else {
            // Without a property there is no zip code to load, so the spinner is just stopped.
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void refresh() {
        // Scrolls back to the top without reloading.
        binding.scrollView.smoothScrollTo(0, 0);
    }

    private void disposeWeather() {
        if (weatherObserver != null) {
            weatherObserver.dispose();
            // Clearing the field makes a second dispose a no-op.
            weatherObserver = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing keeps a late result from touching the destroyed view's binding.
        disposeWeather();
        // Resetting property makes the next view treat its first property as new, so it re-adds
        // any missing cards and loads again.
        property = null;
        super.onDestroyView();
    }
}
