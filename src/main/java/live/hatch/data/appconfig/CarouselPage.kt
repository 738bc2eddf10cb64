/*
 * Describes one carousel page as an optional image reference, title, description and background
 * colour, and moves it through a Parcel. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, so any change to one side must be mirrored on the other.
 */
package live.hatch.data.appconfig

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import live.hatch.data.Color
import live.hatch.data.ContentReference

data class CarouselPage(
    @SerializedName("image") val image: ContentReference?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("backgroundColor") val backgroundColor: Color?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CarouselPage::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            Color.createFromParcel(parcel)
        } else {
            null
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(image, flags)
        parcel.writeString(title)
        parcel.writeString(description)
        // Writes [1, value] when a colour is present, or just [0] when it is absent.
        if (backgroundColor != null) {
            parcel.writeInt(1)
            backgroundColor.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<CarouselPage> {
        override fun createFromParcel(parcel: Parcel): CarouselPage {
            return CarouselPage(parcel)
        }

        override fun newArray(size: Int): Array<CarouselPage?> {
            return arrayOfNulls(size)
        }
    }
}
