/*
 * Holds the game screen's arguments and converts them to and from an Android Bundle under fixed
 * string keys. toBundle writes every field. fromBundle reads them back, requiring itemId,
 * gameSession and orientation and falling back to the constructor defaults for the other three.
 * GameSession and Color are stored as Parcelable when they implement it, otherwise as
 * Serializable, and fromBundle applies the same check before casting.
 */
package app.nav.game

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import live.hatch.data.Color
import live.hatch.data.gamesession.GameSession

public data class GameFragmentArgs(
  public val itemId: String,
  public val itemVersionId: String? = null,
  public val gameSession: GameSession,
  public val orientation: Int,
  public val usesNativeBackButton: Boolean = false,
  public val contentColor: Color? = null
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("itemId", this.itemId)
    result.putString("itemVersionId", this.itemVersionId)
    // The Parcelable check comes first, so a type implementing both interfaces is written as
    // Parcelable; a type implementing neither makes toBundle throw, since the session is required.
    if (Parcelable::class.java.isAssignableFrom(GameSession::class.java)) {
      result.putParcelable("gameSession", this.gameSession as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GameSession::class.java)) {
      result.putSerializable("gameSession", this.gameSession as Serializable)
    } else {
      throw UnsupportedOperationException(GameSession::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putInt("orientation", this.orientation)
    result.putBoolean("usesNativeBackButton", this.usesNativeBackButton)
    // Unlike gameSession, a Color implementing neither interface is simply not written, and
    // reading it back then gives null; a null contentColor is stored as a null entry under its
    // key.
    if (Parcelable::class.java.isAssignableFrom(Color::class.java)) {
      result.putParcelable("contentColor", this.contentColor as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Color::class.java)) {
      result.putSerializable("contentColor", this.contentColor as Serializable?)
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GameFragmentArgs {
      // The class loader is set before any read so that GameSession and Color can be unparcelled
      // from this app's classes.
      bundle.classLoader = GameFragmentArgs::class.java.classLoader
      val __itemId : String?
      if (bundle.containsKey("itemId")) {
        __itemId = bundle.getString("itemId")
        // A key that is present but holds null is rejected just like a missing key, because itemId
        // is non-null.
        if (__itemId == null) {
          throw IllegalArgumentException("Argument \"itemId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue")
      }
      val __itemVersionId : String?
      if (bundle.containsKey("itemVersionId")) {
        // Both a present null entry and an absent key give null, which matches the constructor
        // default.
        __itemVersionId = bundle.getString("itemVersionId")
      } else {
        __itemVersionId = null
      }
      val arg__gameSession : GameSession?
      if (bundle.containsKey("gameSession")) {
        if (Parcelable::class.java.isAssignableFrom(GameSession::class.java) ||
            Serializable::class.java.isAssignableFrom(GameSession::class.java)) {
          // bundle.get returns the stored object whether toBundle wrote it as Parcelable or as
          // Serializable.
          arg__gameSession = bundle.get("gameSession") as GameSession?
        } else {
          throw UnsupportedOperationException(GameSession::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"gameSession\" is missing and does not have an android:defaultValue")
      }
      // A null entry passes the containsKey check above and is rejected only here.
      if (arg__gameSession == null) {
        throw IllegalArgumentException("Argument \"gameSession\" is marked as non-null but was passed a null value.")
      }
      val __orientation : Int
      if (bundle.containsKey("orientation")) {
        // orientation has no default, so a missing key throws instead of taking the 0 that getInt
        // would return.
        __orientation = bundle.getInt("orientation")
      } else {
        throw IllegalArgumentException("Required argument \"orientation\" is missing and does not have an android:defaultValue")
      }
      val __usesNativeBackButton : Boolean
      if (bundle.containsKey("usesNativeBackButton")) {
        __usesNativeBackButton = bundle.getBoolean("usesNativeBackButton")
      } else {
        // Matches the constructor default of false.
        __usesNativeBackButton = false
      }
      val arg__contentColor : Color?
      if (bundle.containsKey("contentColor")) {
        if (Parcelable::class.java.isAssignableFrom(Color::class.java) ||
            Serializable::class.java.isAssignableFrom(Color::class.java)) {
          arg__contentColor = bundle.get("contentColor") as Color?
        } else {
          throw UnsupportedOperationException(Color::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        arg__contentColor = null
      }
      return GameFragmentArgs(__itemId, __itemVersionId, arg__gameSession, __orientation,
          __usesNativeBackButton, arg__contentColor)
    }
  }
}
