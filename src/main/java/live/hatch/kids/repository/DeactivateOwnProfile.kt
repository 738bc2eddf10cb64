/*
 * Deactivates the active profile through the repository's user API.
 */
package live.hatch.kids.repository

internal suspend fun deactivateOwnProfile(repository: ProfileRepository) =
    repository.peekUserApi().deactivateMyProfile()
