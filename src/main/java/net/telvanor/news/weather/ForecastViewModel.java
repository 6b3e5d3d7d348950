/*
 * Wraps one WeatherForecast for display, turning its fields into strings and an icon code for a
 * forecast row. Each getter reads the wrapped forecast on every call and prefers the override
 * value when it is non-null. The static loadIcon maps an icon code to a drawable resource in the
 * app and loads it with Glide.
 */
package net.telvanor.news.weather;

import android.widget.ImageView;

import java.util.Locale;

import net.telvanor.news.api.model.WeatherForecast;

public class ForecastViewModel {
    private static final String TAG = ForecastViewModel.class.getSimpleName();
    private WeatherForecast forecast;

    public ForecastViewModel(WeatherForecast forecast) {
        this.forecast = forecast;
    }

    public String getDayName() {
        return forecast.getDayOfWeek();
    }

    /**
     * Uses the override when set, else the base high. For example, a high of 71 with override 68
     * gives "68°". Locale.US keeps the digits ASCII whatever the device locale.
     */
    public String getHighTempText() {
        int tempValue = forecast.getHighTemperature();
        if (forecast.getHighTemperatureOverride() != null) {
            tempValue = forecast.getHighTemperatureOverride();
        }
        return String.format(Locale.US, "%d°", tempValue);
    }

    public String getLowTempText() {
        int tempValue = forecast.getLowTemperature();
        if (forecast.getLowTemperatureOverride() != null) {
            tempValue = forecast.getLowTemperatureOverride();
        }

        return String.format(Locale.US, "%d°", tempValue);
    }

    /**
     * Same override rule as the temperatures: a non-null override wins over the base icon code.
     */
    public int getIconCode() {
        if(forecast.getIconCodeOverride() != null){
            return forecast.getIconCodeOverride();
        } else {
            return forecast.getIconCode();
        }
    }

    /**
     * Builds the name ic_weather_<code> and looks it up as a drawable in the app's own package. A
     * code with no matching drawable makes getIdentifier return 0.
     */
    public static void loadIcon(ImageView imageView, int iconCode){
        String resourceName = String.format(Locale.US, "ic_weather_%d", iconCode);
        final int drawable = imageView.getContext().getResources()
                .getIdentifier(resourceName, "drawable", imageView.getContext().getPackageName());

        com.bumptech.glide.Glide.with(imageView.getContext())
                .load(drawable)
                .into(imageView);
    }

    public String getDescription() {
        return forecast.getDescription();
    }
}
