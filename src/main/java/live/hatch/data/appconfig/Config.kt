/*
 * Holds theme configuration as two optional colours, a Lottie URL string and a list of menu sound
 * strings, and parcels them in a fixed order. Each colour is prefixed by a 1 or 0 presence flag
 * before its int, while the string and the list rely on Parcel's own null handling.
 */
package live.hatch.data.appconfig

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import live.hatch.data.Color

data class Config(
    @SerializedName("fontColor") val fontColor: Color?,
    @SerializedName("primaryColor") val primaryColor: Color?,
    @SerializedName("gameLoadingLottieUrl") val gameLoadingLottieUrl : String?,
    @SerializedName("menuSounds") val menuSounds: List<String>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            Color.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            Color.createFromParcel(parcel)
        } else {
            null
        },
        parcel.readString(),
        parcel.createStringArrayList()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (fontColor != null) {
            parcel.writeInt(1)
            fontColor.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (primaryColor != null) {
            parcel.writeInt(1)
            primaryColor.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(gameLoadingLottieUrl)
        // writeStringList pairs with createStringArrayList in the constructor, so a null list
        // comes back as null.
        parcel.writeStringList(menuSounds)
    }

    companion object CREATOR : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config {
            return Config(parcel)
        }

        override fun newArray(size: Int): Array<Config?> {
            return arrayOfNulls(size)
        }
    }
}
