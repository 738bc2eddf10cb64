/*
 * A Gson-mapped, parcelable bullet entry with optional text and a BulletPointType, both null by
 * default.
 */
package live.hatch.data.configurablecontent

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class BulletPoint(
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("type")
    var type: BulletPointType? = null
) : Parcelable
