/*
 * JSON body naming the profile id that switchProfile should move to.
 */
package app.profile.api

import com.google.gson.annotations.SerializedName

data class ProfileSwitchRequest(
    @SerializedName("switchToProfileId") val switchToProfileId: String
)
