/*
 * A Gson-mapped, parcelable pair of read-only, nullable title strings for a welcome screen.
 */
package live.hatch.data.configurablecontent

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class WelcomeContent(
    @SerializedName("title")
    val title: String?,
    @SerializedName("loginTitle")
    val loginTitle: String?
) : Parcelable
