/*
 * Wraps one Int colour value and parcels it as exactly that single int, so other parcelables can
 * embed it by calling writeToParcel and createFromParcel directly.
 */
package live.hatch.data

import android.os.Parcel
import android.os.Parcelable

data class Color(
    val colorValue: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(colorValue)
    }

    companion object CREATOR : Parcelable.Creator<Color> {
        override fun createFromParcel(parcel: Parcel): Color {
            return Color(parcel.readInt())
        }

        override fun newArray(size: Int): Array<Color?> {
            return arrayOfNulls(size)
        }
    }
}
