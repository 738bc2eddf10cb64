/*
 * Declares the Retrofit calls for the own profile (read, update, ping, deactivate, delete,
 * background image and avatar), for other profiles and their link tokens, the avatar list and the
 * my-games list. Reads wrap their data in Result2, and writes return untyped Observables.
 */
package app.network.api;

import live.hatch.data.user.LinkingToken;
import live.hatch.data.user.OwnProfile;
import live.hatch.data.user.UserProfile;

import app.data.Cacheable;
import app.data.Observed;
import app.data.Result2;
import app.data.Retained;
import app.data.UpdateListening;
import app.data2.AvatarPayload;
import o.a.f.item.AccessedItemsResponse;
import app.social.ContentReferenceList;

import okhttp3.MultipartBody;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProfilesApi {
    @Cacheable
    @POST("profiles/my/ping")
    Observable<Object> pingOwnProfile();

    @Cacheable
    @DELETE("profiles/my")
    Observable<Object> deleteOwnProfile();

    @UpdateListening
    @Observed
    @Retained
    @GET("profiles/my")
    Observable<Result2<OwnProfile>> getOwnProfile();

    @Cacheable
    @Multipart
    @POST("profiles/my/background-image")
    Observable<Object> uploadBackgroundImage(@Part MultipartBody.Part backgroundImage);

    @Cacheable
    @DELETE("profiles/my/background-image")
    Observable<Object> deleteBackgroundImage();

    /**
     * PUT sends the same OwnProfile type that getOwnProfile returns.
     */
    @Cacheable
    @PUT("profiles/my")
    Observable<Object> updateOwnProfile(@Body OwnProfile body);

    /**
     * removeGameFromList and addGameToList use the same item path and differ only in DELETE versus
     * PUT; getGameLists reads the whole list.
     */
    @Cacheable
    @DELETE("lists/my-games/items/{id}")
    Observable<Object> removeGameFromList(@Path("id") String id);

    @Observed
    @Retained
    @GET("lists/my-games")
    Observable<Result2<AccessedItemsResponse>> getGameLists();

    @Cacheable
    @PUT("lists/my-games/items/{id}")
    Observable<Object> addGameToList(@Path("id") String id);

    @UpdateListening
    @Observed
    @Retained
    @GET("profiles/{id}")
    Observable<Result2<UserProfile>> getUserProfile(@Path("id") String id);

    @Observed
    @GET("profiles/{id}/link-token")
    Observable<Result2<LinkingToken>> getLinkToken(@Path("id") String id);

    @Observed
    @Retained
    @GET("avatars")
    Observable<Result2<ContentReferenceList>> getAvatarList(@Query("skip") int skip, @Query("limit") int limit);

    @Cacheable
    @POST("profiles/my/set-avatar")
    Observable<Object> setAvatar(@Body AvatarPayload body);

    @Cacheable
    @DELETE("profiles/my/avatar")
    Observable<Object> deleteAvatar();

    @Cacheable
    @POST("profiles/my/deactivate")
    Observable<Object> deactivateProfile();

    /**
     * Marked deprecated; setAvatar posts an AvatarPayload to profiles/my/set-avatar rather than a
     * multipart image.
     */
    @Deprecated
    @Cacheable
    @Multipart
    @POST("profiles/my/avatar")
    Observable<Object> uploadAvatar(@Part MultipartBody.Part avatarImage);
}
