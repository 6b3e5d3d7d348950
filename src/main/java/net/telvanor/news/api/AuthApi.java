package net.telvanor.news.api;

import net.telvanor.news.authentication.AuthSignInRequestBody;
import net.telvanor.news.authentication.AuthSignInResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AuthApi {
    /**
     * The caller passes the sign-in URL of the authentication service; 401/403 mean wrong
     * credentials.
     */
    @Headers("Content-Type: application/json")
    @POST
    Call<AuthSignInResponse> signIn(@Url String url, @Body AuthSignInRequestBody body, @Header("client_id") String clientId);
}
