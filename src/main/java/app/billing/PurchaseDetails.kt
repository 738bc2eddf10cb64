/*
 * Purchase state mapped by Gson: whether it auto-renews or is a trial, which billing platform it
 * came from, and optional start and expiry times.
 */
package app.billing

import com.google.gson.annotations.SerializedName
import live.hatch.data.billing.BillingPlatformServiceName
import org.threeten.bp.ZonedDateTime

@SuppressWarnings ("UnusedPrivateMember")
data class PurchaseDetails(
    @SerializedName("autoRenewing") val autoRenewing: Boolean,
    @SerializedName("trial") val trial: Boolean,
    @SerializedName("platform") val platform: BillingPlatformServiceName,
    @SerializedName("startsAt") val startsAt: ZonedDateTime?,
    @SerializedName("expiresAt") val expiresAt: ZonedDateTime?
)
