/*
 * Describes optional styling for an authentication option, with each property mapped from a JSON
 * key and the whole passed as a Parcelable.
 */
package live.hatch.data.authentication

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import live.hatch.data.Color

/**
 * Every property defaults to null, so any of them may be left out.
 */
@Parcelize
data class AuthCustomization(
    @SerializedName("label") val label: AuthLabel? = null,
    @SerializedName("backgroundColor") val backgroundColor: Color? = null,
    @SerializedName("iconUrl") val iconUrl: String? = null,
    @SerializedName("description") val description: String? = null
) : Parcelable
