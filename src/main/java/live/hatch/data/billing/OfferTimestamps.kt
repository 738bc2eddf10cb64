/*
 * Carries an offer's seen and expiry times, read from JSON and parceled.
 */
package live.hatch.data.billing

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import org.threeten.bp.ZonedDateTime

/**
 * Every field is nullable; Offer treats a null seenAt as not yet seen.
 */
@Parcelize
data class OfferTimestamps(
    @SerializedName("seenAt") val seenAt: ZonedDateTime?,
    @SerializedName("expiresAt") val expiresAt: ZonedDateTime?,
    @SerializedName("expiresInSeconds") val expiresInSeconds: Long?
) : Parcelable
