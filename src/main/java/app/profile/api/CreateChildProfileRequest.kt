/*
 * JSON body naming a new child profile and its age group, sent by createFamilyProfile.
 */
package app.profile.api

import com.google.gson.annotations.SerializedName
import live.hatch.kids.login.AgeGroup

data class CreateChildProfileRequest(
    @SerializedName("name") val name: String,
    @SerializedName("ageGroup") val ageGroup: AgeGroup,
)
