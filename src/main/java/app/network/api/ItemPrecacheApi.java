/*
 * Fetches item precache listings and downloads arbitrary URLs as raw bodies.
 */
package app.network.api;

import okhttp3.ResponseBody;

import app.data.Cacheable;
import app.data.Observed;
import app.data.Result2;
import o.a.f.item.SearchResponse;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ItemPrecacheApi {
    @Cacheable
    @GET
    Observable<ResponseBody> getUrl(@Url String url);

    @Observed
    @GET("item-precaches")
    Observable<Result2<SearchResponse>> getItemPrecaches();
}
