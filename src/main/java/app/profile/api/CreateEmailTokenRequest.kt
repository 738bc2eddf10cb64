/*
 * JSON body carrying the email address for requestEmailToken.
 */
package app.profile.api

import com.google.gson.annotations.SerializedName

data class CreateEmailTokenRequest(
    @SerializedName("email") val email: String
)
