/*
 * Bundles an optional Config with an optional list of content references for a theme and parcels
 * both. Config is nested by calling its writeToParcel and CREATOR directly behind a presence flag.
 * The asset list is written as a flag, then a count, then each reference, and the Parcel
 * constructor reads these back in the same order.
 */
package live.hatch.data.appconfig

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import live.hatch.data.ContentReference

data class Theme(
    @SerializedName("config") val config: Config?,
    @SerializedName("assets") val assets: List<ContentReference>?

) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            Config.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            var size = parcel.readInt()
            val list = ArrayList<ContentReference?>(size)
            // Counts down from the stored size, reading one reference on each pass.
            while (size != 0) {
                list.add(parcel.readParcelable(Theme::class.java.classLoader))
                size--
            }
            list as List<ContentReference>
        } else {
            null
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (config != null) {
            parcel.writeInt(1)
            config.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (assets != null) {
            parcel.writeInt(1)
            // Two assets serialize as 1, 2, then both references.
            parcel.writeInt(assets.size)
            for (reference in assets) {
                parcel.writeParcelable(reference, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Theme> {
        override fun createFromParcel(parcel: Parcel): Theme {
            return Theme(parcel)
        }

        override fun newArray(size: Int): Array<Theme?> {
            return arrayOfNulls(size)
        }
    }
}
