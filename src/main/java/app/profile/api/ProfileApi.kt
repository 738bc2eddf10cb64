/*
 * Retrofit calls for the signed-in user's own profile (read, update, delete, deactivate and avatar
 * upload), for listing and creating family profiles, and for creating or switching profiles.
 * Creating a profile and switching to one both return a RefreshTokenAuthenticationResponse rather
 * than a profile. The email-token request is declared here too. Every call is a suspend function
 * whose result comes back wrapped in EitherK.
 */
package app.profile.api

import live.hatch.data.user.CreatedUserProfile
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK
import okhttp3.MultipartBody
import app.auth2.RefreshTokenAuthenticationResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

interface ProfileApi {
    @GET("profiles/my")
    suspend fun getMyProfile(): EitherK<OwnProfile>

    @PUT("profiles/my")
    suspend fun updateMyProfile(@Body profile: OwnProfile): EitherK<Any>

    @DELETE("profiles/my")
    suspend fun deleteMyProfiles(): EitherK<Any>

    /**
     * Sent as multipart form data; a null avatar part is left out of the request body.
     */
    @Multipart
    @POST("profiles/my/avatar")
    suspend fun uploadMyAvatar(@Part avatar: MultipartBody.Part?): EitherK<Any>

    @GET("profiles/family-profiles")
    suspend fun getFamilyProfiles(): EitherK<OwnProfiles>

    @POST("profiles/family-profiles")
    suspend fun createFamilyProfile(@Body request: CreateChildProfileRequest): EitherK<OwnProfile>

    @POST("profiles")
    suspend fun createProfile(
        @Body request: CreatedUserProfile,
    ): EitherK<RefreshTokenAuthenticationResponse>

    /**
     * The body carries only the target profile id, under the key switchToProfileId.
     */
    @POST("auth/switch-profile")
    suspend fun switchProfile(
        @Body request: ProfileSwitchRequest,
    ): EitherK<RefreshTokenAuthenticationResponse>

    @POST("profiles/my/deactivate")
    suspend fun deactivateMyProfile(): EitherK<Any>

    @POST("auth/email-tokens")
    suspend fun requestEmailToken(@Body request: CreateEmailTokenRequest): EitherK<Any>
}
