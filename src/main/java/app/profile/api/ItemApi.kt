/*
 * Retrofit calls that load an item's details by slug, or by id with an optional version.
 */
package app.profile.api

import live.hatch.data.item.ItemDetails
import live.hatch.kids.infra.EitherK
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ItemApi {

    @GET("items/slug/{slug}")
    suspend fun getItemBySlug(
        @Path("slug") slug: String
    ): EitherK<ItemDetails>

    /**
     * A null versionId leaves the query parameter off the request.
     */
    @GET("items/{id}")
    suspend fun getItem(
        @Path("id") id: String,
        @Query("itemVersionId") versionId: String?
    ): EitherK<ItemDetails>
}
