/*
 * Fetches weather data for a zip code, escaped into the path, as a DataResponse of WeatherData,
 * asking for JSON via the Accept header.
 */
package net.telvanor.news.api;

import io.reactivex.Observable;

import net.telvanor.news.api.model.DataResponse;
import net.telvanor.news.api.model.WeatherData;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface WeatherApi {

    @Headers("Accept: application/json")
    @GET("/weather/zipcode/{zipCode}")
    Observable<DataResponse<WeatherData>> getWeatherData(@Path("zipCode") String zipCode);

}
