/*
 * Carries the item details screen's optional arguments through an Android Bundle. Every field may
 * be absent: fromBundle maps a missing key to null, so an empty bundle yields an instance with all
 * four fields null, and toBundle writes all four keys back, nulls included.
 */
package app.nav.itemdetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import live.hatch.data.Color

public data class ItemDetailsFragmentArgs(
  public val id: String? = null,
  public val slug: String? = null,
  public val playSlug: String? = null,
  public val color: Color? = null
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("id", this.id)
    result.putString("slug", this.slug)
    result.putString("playSlug", this.playSlug)
    // Color is stored as Parcelable if it implements that interface, otherwise as Serializable; if
    // it implements neither, the key is skipped and reading it back gives null.
    if (Parcelable::class.java.isAssignableFrom(Color::class.java)) {
      result.putParcelable("color", this.color as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Color::class.java)) {
      result.putSerializable("color", this.color as Serializable?)
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ItemDetailsFragmentArgs {
      // The class loader is set before reading so the Color value can be unparcelled with this
      // app's classes.
      bundle.classLoader = ItemDetailsFragmentArgs::class.java.classLoader
      val __id : String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
      } else {
        __id = null
      }
      val __slug : String?
      if (bundle.containsKey("slug")) {
        __slug = bundle.getString("slug")
      } else {
        __slug = null
      }
      val __playSlug : String?
      if (bundle.containsKey("playSlug")) {
        __playSlug = bundle.getString("playSlug")
      } else {
        __playSlug = null
      }
      val arg__color : Color?
      if (bundle.containsKey("color")) {
        // The same interface check as in toBundle; bundle.get then returns the stored object
        // whichever way it was written.
        if (Parcelable::class.java.isAssignableFrom(Color::class.java) ||
            Serializable::class.java.isAssignableFrom(Color::class.java)) {
          arg__color = bundle.get("color") as Color?
        } else {
          throw UnsupportedOperationException(Color::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        arg__color = null
      }
      return ItemDetailsFragmentArgs(__id, __slug, __playSlug, arg__color)
    }
  }
}
