/*
 * Declares the Retrofit calls for items: details, players, likers, liking and unliking, searching
 * and filtering, rooms and their content, and feedback. Reads come back wrapped in Result2 and are
 * paged with skip and limit where they take them. Writes return untyped Observables.
 */
package app.network.api;

import java.util.List;

import live.hatch.data.item.ItemDetails;
import live.hatch.data.item.ItemFeedbackRequest;
import live.hatch.data.item.Room;
import live.hatch.data.item.RoomBlocks;

import app.data.Cacheable;
import app.data.Observed;
import app.data.Result2;
import app.data.Retained;
import app.data.UpdateListening;
import o.a.f.item.ReferencedItemEntry;
import app.hatch.model.Like;
import app.social.UserProfileList;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ItemsApi {
    /**
     * Retrofit omits a null itemVersionId from the query, so the request is then just items/{id}.
     */
    @UpdateListening
    @Observed
    @GET("items/{id}")
    Observable<Result2<ItemDetails>> getItemDetails(@Path("id") String id,
                                                          @Query("itemVersionId") String itemVersionId);

    @Observed
    @GET("items/{id}/played-by")
    Observable<Result2<UserProfileList>> getItemPlayedBy(@Path("id") String id, @Query("skip") int skip, @Query("limit") int limit);

    @UpdateListening
    @Observed
    @Retained
    @GET("items/{id}/likes")
    Observable<Result2<UserProfileList>> getItemLikers(@Path("id") String id, @Query("skip") int skip, @Query("limit") int limit);

    /**
     * addItemLike and setItemLike use the same path; only setItemLike sends a Like body.
     */
    @Cacheable
    @POST("items/{id}/likes")
    Observable<Object> addItemLike(@Path("id") String id);

    @Cacheable
    @POST("items/{id}/likes")
    Observable<Object> setItemLike(@Path("id") String id, @Body Like body);

    @Cacheable
    @DELETE("items/{id}/likes")
    Observable<Object> removeItemLike(@Path("id") String id);

    /**
     * The four items queries share one path and differ only in their query parameters, which
     * Retrofit writes in parameter order; for example, searchItems(20, 10, "cat") requests
     * items?skip=20&limit=10&q=cat.
     */
    @Observed
    @GET("items")
    Observable<Result2<ReferencedItemEntry>> searchItems(@Query("skip") int skip, @Query("limit") int limit, @Query("q") String q);

    @Observed
    @GET("items")
    Observable<Result2<ReferencedItemEntry>> getItemsByTag(@Query("tag") String tag, @Query("skip") int skip, @Query("limit") int limit);

    @Observed
    @GET("items")
    Observable<Result2<ReferencedItemEntry>> getItemsByPlayerCount(@Query("skip") int skip, @Query("limit") int limit, @Query("minPlayerCount") int minPlayerCount, @Query("maxPlayerCount") int maxPlayerCount);

    @Observed
    @GET("items")
    Observable<Result2<ReferencedItemEntry>> getLikedItems(@Query("likedBy") String likedBy, @Query("skip") int skip, @Query("limit") int limit);

    @Observed
    @GET("rooms/{id}/content")
    Observable<Result2<RoomBlocks>> getRoomContent(@Path("id") String id);

    /**
     * The trailing slash is part of the relative path, so the request goes to rooms/ rather than
     * rooms.
     */
    @Observed
    @GET("rooms/")
    Observable<Result2<List<Room>>> getRooms();

    @Cacheable
    @POST("items/{id}/feedback")
    Observable<Object> postItemFeedback(@Path("id") String id, @Body ItemFeedbackRequest body);
}
