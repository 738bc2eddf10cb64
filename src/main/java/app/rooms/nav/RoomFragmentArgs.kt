/*
 * Carries a room id, a permanent id, a back-visibility flag and an index through a navigation
 * Bundle. toBundle writes every field under its property name. fromBundle reads each key only when
 * it is present, and otherwise uses the constructor defaults of null, false and -1. As a result, a
 * missing key and a default-constructed field end up the same.
 */
package app.rooms.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class RoomFragmentArgs(
    val id: String? = null,
    val permanentId: String? = null,
    val backVisible: Boolean = false,
    val index: Int = -1
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("permanentId", this.permanentId)
        result.putBoolean("backVisible", this.backVisible)
        result.putInt("index", this.index)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RoomFragmentArgs {
            // The class loader is assigned before reading, matching how the args are restored on
            // the receiving side.
            bundle.classLoader = RoomFragmentArgs::class.java.classLoader
            val __id : String? = if (bundle.containsKey("id")) {
                bundle.getString("id")
            } else {
                null
            }
            val __permanentId : String? = if (bundle.containsKey("permanentId")) {
                bundle.getString("permanentId")
            } else {
                null
            }
            val __backVisible : Boolean = if (bundle.containsKey("backVisible")) {
                bundle.getBoolean("backVisible")
            } else {
                false
            }
            // Without the containsKey check, a missing index would come back as 0 from getInt
            // rather than the -1 default.
            val __index : Int = if (bundle.containsKey("index")) {
                bundle.getInt("index")
            } else {
                -1
            }
            return RoomFragmentArgs(__id, __permanentId, __backVisible, __index)
        }
    }
}
