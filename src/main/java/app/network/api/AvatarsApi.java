package app.network.api;

import app.data.Observed;
import app.data.Result2;
import app.social.ContentReferenceList;

import rx.Observable;

import s.e0.GET;
import s.e0.Query;

public interface AvatarsApi {
    @Observed
    @GET("avatars")
    Observable<Result2<ContentReferenceList>> getAvatars(@Query("skip") int skip, @Query("limit") int limit);
}
