/*
 * Builds navigation actions for the rooms screen. The companion factories other than toItemDetails
 * each forward to a GlobalNavDirections factory. toItemDetails instead wraps its arguments in the
 * nested data class, whose arguments bundle carries them under fixed keys for the destination to
 * read.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.config.GlobalNavDirections
import java.io.Serializable
import live.hatch.data.Color
import live.hatch.kids.R

class RoomsNavDirections private constructor() {
  /**
   * Action to the item details destination; every argument is optional and defaults to null.
   */
  data class ActionRoomsFragmentToItemDetailsFragment(
    val id: String? = null,
    val slug: String? = null,
    val playSlug: String? = null,
    val color: Color? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_roomsFragment_to_itemDetailsFragment

    /**
     * Builds a fresh Bundle on each call; null strings are still put, so the keys are present with
     * null values.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("slug", this.slug)
        result.putString("playSlug", this.playSlug)
        // Chooses how to store color by checking Color's class at runtime: Parcelable wins if
        // Color implements both, and if it implements neither, the color key is left out of the
        // bundle.
        if (Parcelable::class.java.isAssignableFrom(Color::class.java)) {
          result.putParcelable("color", this.color as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Color::class.java)) {
          result.putSerializable("color", this.color as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun toMain(): NavDirections = GlobalNavDirections.Companion.toControlCenter()

    fun toSearch(): NavDirections = GlobalNavDirections.Companion.toDailyTrialEnd()

    fun toProfile(): NavDirections = GlobalNavDirections.Companion.toLogin()

    fun toRooms(): NavDirections = GlobalNavDirections.Companion.toOldDailyTrialEnd()

    fun toGame(
      gameId: String? = null,
      slug: String? = null,
      title: String? = null
    ): NavDirections = GlobalNavDirections.Companion.toPurchase(gameId, slug, title)

    fun toWelcome(): NavDirections = GlobalNavDirections.Companion.toRegister()

    /**
     * The linkColor parameter becomes the action's color argument.
     */
    fun toItemDetails(
      id: String? = null,
      slug: String? = null,
      playSlug: String? = null,
      linkColor: Color? = null
    ): NavDirections = ActionRoomsFragmentToItemDetailsFragment(id, slug, playSlug, linkColor)
  }
}
