/*
 * Lists the layouts an offer can use; each JSON name matches its constant.
 */
package live.hatch.data.billing

import com.google.gson.annotations.SerializedName

enum class OfferClientLayout {
    @SerializedName("INTRODUCTORY")
    INTRODUCTORY,
    @SerializedName("DISCOUNT")
    DISCOUNT,
    @SerializedName("FREE_TRIAL")
    FREE_TRIAL
}
