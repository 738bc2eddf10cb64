/*
 * Pairs a label's text with an optional color, read from JSON and parceled.
 */
package live.hatch.data.authentication

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import live.hatch.data.Color

/**
 * The text defaults to empty and the color to null.
 */
@Parcelize
data class AuthLabel(
    @SerializedName("text") val text: String = "",
    @SerializedName("color") val color: Color? = null
) : Parcelable
