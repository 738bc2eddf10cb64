/*
 * Wraps the "results" array of profiles returned by getFamilyProfiles.
 */
package app.profile.api

import com.google.gson.annotations.SerializedName
import live.hatch.data.user.OwnProfile

data class OwnProfiles(@SerializedName("results") val profiles: List<OwnProfile>)
