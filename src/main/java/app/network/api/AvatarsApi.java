/*
 * Pages through avatars with skip and limit query parameters, returning them wrapped in Result2.
 */
package app.network.api;

import app.data.Observed;
import app.data.Result2;
import app.social.ContentReferenceList;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AvatarsApi {
    @Observed
    @GET("avatars")
    Observable<Result2<ContentReferenceList>> getAvatars(@Query("skip") int skip, @Query("limit") int limit);
}
