/*
 * Gives the room screen its navigation targets as NavDirections. Most actions return a
 * GlobalNavDirections factory whose name differs from the action's own; for example, actionToRooms
 * returns toDailyTrialEnd and actionToAbout returns toRegister. Only actionToItemDetailsWithColor
 * builds a local action object. That object carries item identifiers and an optional Color, and
 * writes them into a Bundle when arguments are requested.
 */
package app.rooms.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.config.GlobalNavDirections
import java.io.Serializable
import live.hatch.data.Color
import live.hatch.kids.R

@Suppress("ClassName")
class RoomFragmentDirections private constructor() {
    companion object {
        fun actionToHome(): NavDirections =
            GlobalNavDirections.toControlCenter()

        fun actionToRooms(): NavDirections = GlobalNavDirections.toDailyTrialEnd()

        fun actionToProfileSwitcher(): NavDirections =
            GlobalNavDirections.toLogin()

        fun actionToSettings(): NavDirections = GlobalNavDirections.toOldDailyTrialEnd()

        /**
         * id, slug and playSlug are forwarded in the same order to toPurchase.
         */
        fun actionToItemDetails(
            id: String? = null,
            slug: String? = null,
            playSlug: String? = null
        ):NavDirections = GlobalNavDirections.toPurchase(id, slug, playSlug)

        fun actionToAbout(): NavDirections = GlobalNavDirections.toRegister()

        fun actionToItemDetailsWithColor(
            id: String? = null,
            slug: String? = null,
            playSlug: String? = null,
            color: Color? = null
        ):NavDirections = ActionRoomFragmentToItemDetailsFragment(id, slug, playSlug, color)
    }

    @Suppress("CovariantEquals")
    data class ActionRoomFragmentToItemDetailsFragment(
        val id: String? = null,
        val slug: String? = null,
        val playSlug: String? = null,
        val color: Color? = null
    ) : NavDirections {
        /**
         * The navigation graph resolves this action id; getArguments supplies its payload.
         */
        override fun getActionId() = R.id.action_roomFragment_to_itemDetailsFragment
        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("id", this.id)
            result.putString("slug", this.slug)
            result.putString("playSlug", this.playSlug)
            // Which Bundle call stores the color depends on whether Color implements Parcelable or
            // Serializable, checked at runtime. If it implements neither, no color key is written
            // at all.
            if (Parcelable::class.java.isAssignableFrom(Color::class.java)) {
                result.putParcelable("color",
                        this.color as Parcelable?)
            } else if(Serializable::class.java.isAssignableFrom(Color::class.java)) {
                result.putSerializable("color", this.color as Serializable?)
            }
            return result
        }
    }
}
