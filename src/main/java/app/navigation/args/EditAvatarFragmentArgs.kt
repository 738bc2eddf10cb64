/*
 * Carries the one required editedProfileId string into a Bundle and back out again. toBundle and
 * fromBundle must use the same "editedProfileId" key, so renaming it in one place means renaming
 * it in the other.
 */
package app.navigation.args

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditAvatarFragmentArgs(
  val editedProfileId: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("editedProfileId", this.editedProfileId)
    return result
  }

  companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditAvatarFragmentArgs {
          bundle.classLoader = EditAvatarFragmentArgs::class.java.classLoader
          val __editedProfileId : String?
          if (bundle.containsKey("editedProfileId")) {
            __editedProfileId = bundle.getString("editedProfileId")
            if (__editedProfileId == null) {
              throw IllegalArgumentException("Argument \"editedProfileId\" is marked as non-null but was passed a null value.")
            }
          } else {
            throw IllegalArgumentException("Required argument \"editedProfileId\" is missing and does not have an android:defaultValue")
          }
          return EditAvatarFragmentArgs(__editedProfileId)
        }
  }

}
