/*
 * Parcelable holding one flag, the Amazon sandbox mode. It is written as a single int and read
 * back as true when that int is nonzero.
 */
package live.hatch.auth.method.amazon

import android.os.Parcel
import android.os.Parcelable

data class AmazonConfig(
    val sandboxMode: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (sandboxMode) 1 else 0)
    }

    class AmazonConfigCreator : Parcelable.Creator<AmazonConfig> {
        override fun createFromParcel(parcel: Parcel): AmazonConfig {
            return AmazonConfig(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AmazonConfig?> {
            return arrayOfNulls(size)
        }
    }
    @Suppress("unused")
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = AmazonConfigCreator()
    }
}
