/*
 * Retrofit calls that list special offers and report that one offer, identified by id, has been
 * seen.
 */
package app.profile.api

import live.hatch.data.billing.Offer
import live.hatch.kids.infra.EitherK
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SpecialOfferApi {

    @POST("client/special-offers/{id}/seen")
    suspend fun markSpecialOfferSeen(
        @Path("id") id: String,
    ): EitherK<Any>

    @GET("client/special-offers")
    suspend fun getSpecialOffers(): EitherK<List<Offer>>
}
