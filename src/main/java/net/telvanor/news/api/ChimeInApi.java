package net.telvanor.news.api;

import fz.k_2;

import java.util.List;

import net.telvanor.news.api.model.ChimeInFeed;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ChimeInApi {
    /**
     * The caller passes the whole URL, and it replaces the base URL for this request.
     */
    @GET
    k_2<List<ChimeInFeed>> getChimeInFeed(@Url String url);
}
