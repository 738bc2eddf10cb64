/*
 * Parcels a token that may be null and reads it back unchanged. The single string field is written
 * and read in the same order.
 */
package live.hatch.data.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LinkingToken(
    @SerializedName("token")
    var token: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkingToken> = LinkingTokenCreator()
    }

    class LinkingTokenCreator : Parcelable.Creator<LinkingToken> {
        override fun createFromParcel(parcel: Parcel): LinkingToken {
            // readString returns null when null was written, so a null token survives the round
            // trip.
            return LinkingToken(parcel.readString())
        }

        override fun newArray(size: Int): Array<LinkingToken?> {
            return arrayOfNulls(size)
        }
    }
}
