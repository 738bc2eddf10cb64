/*
 * Holds three Sinch connection strings and makes them Parcelable, so they can travel in Intents or
 * Bundles and be rebuilt unchanged.
 */
package live.hatch.auth.method.sinch

import android.os.Parcel
import android.os.Parcelable

data class SinchConfig(
  val environmentHost: String,
  val applicationKey: String,
  val appHash: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(environmentHost)
    parcel.writeString(applicationKey)
    parcel.writeString(appHash)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<SinchConfig> =
      object : Parcelable.Creator<SinchConfig> {
        // Reads the strings back in the order writeToParcel wrote them; swapping either side would
        // silently mix up the host, key and hash.
        override fun createFromParcel(parcel: Parcel) =
          SinchConfig(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<SinchConfig>(size)
      }
  }
}
