/*
 * Carries Google sign-in settings across Android component boundaries by writing them to a Parcel
 * and rebuilding them from it in the same field order.
 */
package live.hatch.auth.method.google

import android.os.Parcel
import android.os.Parcelable

data class GoogleConfig(
  val requestCode: Int,
  val serverClientId: String,
  val useLastSignedInAccountEnabled: Boolean
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(requestCode)
    parcel.writeString(serverClientId)
    // The flag travels as the int 1 or 0, and createFromParcel treats any nonzero int as true.
    parcel.writeInt(if (useLastSignedInAccountEnabled) 1 else 0)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<GoogleConfig> =
      object : Parcelable.Creator<GoogleConfig> {
        override fun createFromParcel(parcel: Parcel) =
          GoogleConfig(parcel.readInt(), parcel.readString(), parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<GoogleConfig>(size)
      }
  }
}
