/*
 * Writes the optional deeplink argument to a Bundle under the "deeplink" key and reads it back.
 */
package app.navigation.args

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoginEmailFragmentArgs(
  val deeplink: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deeplink", this.deeplink)
    return result
  }

  companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginEmailFragmentArgs {
          bundle.classLoader = LoginEmailFragmentArgs::class.java.classLoader
          // A missing key and a stored null both give a null deeplink, so fromBundle never throws.
          val __deeplink : String?
          if (bundle.containsKey("deeplink")) {
            __deeplink = bundle.getString("deeplink")
          } else {
            __deeplink = null
          }
          return LoginEmailFragmentArgs(__deeplink)
        }
  }

}
