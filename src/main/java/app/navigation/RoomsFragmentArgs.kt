/*
 * Carries a room id, a permanent id and a page index between navigation destinations through a
 * Bundle. toBundle writes all three keys. fromBundle reads them back, falling back to null for a
 * missing string and -1 for a missing page. Those are the constructor defaults, so a round trip
 * gives an equal object.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

data class RoomsFragmentArgs(
    val roomId: String? = null,
    val permanentId: String? = null,
    val page: Int = -1
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("roomId", this.roomId)
        result.putString("permanentId", this.permanentId)
        result.putInt("page", this.page)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RoomsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any values are read.
            bundle.classLoader = RoomsFragmentArgs::class.java.classLoader
            val __roomId : String? = if (bundle.containsKey("roomId")) {
                bundle.getString("roomId")
            } else {
                null
            }
            val __permanentId : String? = if (bundle.containsKey("permanentId")) {
                bundle.getString("permanentId")
            } else {
                null
            }
            // The containsKey check matters because getInt returns 0 for a missing key, which
            // would differ from the -1 default.
            val __page : Int = if (bundle.containsKey("page")) {
                bundle.getInt("page")
            } else {
                -1
            }
            return RoomsFragmentArgs(__roomId, __permanentId, __page)
        }
    }
}
