/*
 * Reacts to an ApiError: HTTP 404 signs out and then rechecks sign-in, 465 is returned unchanged,
 * and anything else just rechecks.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.data.signin.SignOutReason
import live.hatch.kids.infra.EitherK

internal suspend fun ProfileRepository.ensureSignedIn3(apiError: ApiError) = when {
  apiError is ApiError.HttpError && apiError.code == 404 -> {
    peekAuthService().signOut(false, SignOutReason.SERVICE)
    // after signing out, continue with the regular sign-in check
    ensureSignedIn(false)
  }
  apiError is ApiError.HttpError && apiError.code == 465 -> {
    // Wrapped as the error, with a null value.
    EitherK(apiError, null)
  }
  else -> ensureSignedIn(false)
}
