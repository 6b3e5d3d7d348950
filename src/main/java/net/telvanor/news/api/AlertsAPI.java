/*
 * Declares a Retrofit GET that fetches alerts for one property; propertyName is inserted
 * unescaped, so a value containing "/" adds path segments.
 */
package net.telvanor.news.api;

import io.reactivex.Observable;

import net.telvanor.news.alerts.AlertModel;
import net.telvanor.news.api.model.DataResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface AlertsAPI {

    @Headers("Accept: application/json")
    @GET("/alert/{propertyName}")
    Observable<DataResponse<AlertModel>> getAlerts(@Path(value = "propertyName", encoded = true) String propertyName);

}
