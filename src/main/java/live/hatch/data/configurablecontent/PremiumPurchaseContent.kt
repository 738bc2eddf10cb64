/*
 * Holds the Gson-mapped strings and bullet list for a premium purchase screen. Every property is
 * nullable and has no default, so each must be passed when constructing it in code, and any may be
 * absent after parsing.
 */
package live.hatch.data.configurablecontent

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PremiumPurchaseContent(
    @SerializedName("catchphrase")
    var catchphrase: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("bullets")
    var bullets: List<BulletPoint>?,
    @SerializedName("footer")
    var footer: String?,
    @SerializedName("startTrial")
    var startTrial: String?,
    @SerializedName("cancel")
    var cancel: String?,
    @SerializedName("globalFooter")
    var globalFooter: String?
) : Parcelable
