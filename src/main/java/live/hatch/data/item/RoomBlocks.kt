/*
 * Carries a list of RoomBlock values through a Parcel. writeToParcel and
 * RoomBlocksCreator.createFromParcel must stay mirror images, because the reader pulls values back
 * in exactly the order the writer put them.
 */
package live.hatch.data.item

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

class RoomBlocks(
    @SerializedName("blocks")
    var blocks: List<RoomBlock>
) : Parcelable {
    override fun describeContents() = 0

    // Count first, then each block written directly (no per-item null markers)
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(blocks.size)
        for (block in blocks) {
            block.writeToParcel(parcel, 0)
        }
    }

    class RoomBlocksCreator : Parcelable.Creator<RoomBlocks> {
        override fun createFromParcel(parcel: Parcel): RoomBlocks {
            // The count written first drives the loop. For example, 3 blocks read back as 3, the
            // loop adds three blocks and stops at 0, and a count of 0 yields an empty list.
            var count = parcel.readInt()
            val blocks = ArrayList<RoomBlock>(count)
            while (count != 0) {
                blocks.add(parcelableCreator<RoomBlock>().createFromParcel(parcel))
                count--
            }
            return RoomBlocks(blocks)
        }

        override fun newArray(size: Int) = arrayOfNulls<RoomBlocks>(size)
    }

    companion object {
        @JvmField
        val CREATOR = RoomBlocksCreator()
    }
}
