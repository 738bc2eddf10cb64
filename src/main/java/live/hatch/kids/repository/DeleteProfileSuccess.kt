/*
 * Builds a handler that ignores its input and clears the auth session.
 */
package live.hatch.kids.repository

internal fun DeleteProfileSuccess(repository: ProfileRepository) = { _: Any ->
    repository.peekAuthService().clearSession()
    Unit
}
