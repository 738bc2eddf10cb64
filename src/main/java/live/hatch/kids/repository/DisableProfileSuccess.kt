/*
 * Builds a handler that discards its argument, clears the auth session, and returns Unit.
 */
package live.hatch.kids.repository

internal fun DisableProfileSuccess(repository: ProfileRepository) = { _: Any ->
    repository.peekAuthService().clearSession()
    Unit
}
