/*
 * Posts a sign-up body as JSON to a caller-supplied URL with API key and organization id headers.
 */
package net.telvanor.news.api;

import okhttp3.ResponseBody;

import net.telvanor.news.api.model.NewsBriefSignUpRequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface NewsBriefApi {
    /**
     * The reply is returned as a raw ResponseBody, which the caller reads and closes.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST
    Call<ResponseBody> registerUser(@Url String url, @Body NewsBriefSignUpRequestBody requestBody, @Header("X-Api-Key") String apiKey, @Header("X-Organization-Id") String organizationId);
}
