package live.hatch.data.billing

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * @property id the offer id
 * @property clientLayout the Offer's client layout
 * @property title the Offer's title
 * @property bodyHtml the Offer's text as HTML
 * @property sku the Offer's sku
 * @property slug the Offer's URL slug
 * @property skuNormalPrice the default sku
 * @property subscriptionPlatform the subscription platform of the Offer
 * @property timestamps timestamps related to the Offer
 *
 * @property index the position of the Offer, neither serialized nor parceled
 */
@Parcelize
@Entity(tableName = "offer")
data class Offer(
    @PrimaryKey @SerializedName("_id") val id: String,
    @ColumnInfo(name = "layout") @SerializedName("clientLayout") val clientLayout: OfferClientLayout?,
    @SerializedName("offerTitle") val title: String?,
    @SerializedName("offerTextAsHtml") val bodyHtml: String?,
    @SerializedName("sku") val sku: String,
    @SerializedName("slug") val slug: String?,
    @ColumnInfo(name = "defaultSku") @SerializedName("skuNormalPrice") val skuNormalPrice: String,
    @ColumnInfo(name = "platform") @SerializedName("subscriptionPlatform") val subscriptionPlatform: BillingPlatformServiceName,
    @SerializedName("timestamps") val timestamps: OfferTimestamps?
) : Parcelable {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it, and after
     * unparceling it reads back as 0.
     */
    @Expose(serialize = false, deserialize = false)
    @IgnoredOnParcel
    var index: Int = 0

    /**
     * True only when both timestamps and its seenAt are present.
     */
    fun hasSeenAt(): Boolean {
        return timestamps?.seenAt != null
    }

    /**
     * Also true when timestamps itself is null.
     */
    fun lacksSeenAt(): Boolean {
        return !hasSeenAt()
    }
}
