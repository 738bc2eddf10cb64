/*
 * Base class for each sign-in method: it receives forwarded resume and activity-result events and
 * reports outcomes through the shared listener.
 */
package live.hatch.auth.provider

import android.app.Activity
import android.content.Intent
import app.auth.AuthManager
import app.auth.core.AuthProviderListener
import live.hatch.data.authentication.AuthenticationProviderType

abstract class AuthProvider(
  val activity: Activity,
  val providerListener: AuthProviderListener
) {
  val authManager: AuthManager by lazy { AuthManager.getInstance() }

  abstract fun getProviderType(): AuthenticationProviderType

  abstract fun onResume()

  /**
   * Return true only when this provider consumed the result, because the view model then stops
   * offering it to the other providers.
   */
  abstract fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

  abstract fun isInProgress(): Boolean
}
