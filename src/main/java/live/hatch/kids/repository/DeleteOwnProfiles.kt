/*
 * Deletes the caller's own profiles through the repository's user API.
 */
package live.hatch.kids.repository

internal suspend fun deleteOwnProfiles(repository: ProfileRepository) =
    repository.peekUserApi().deleteMyProfiles()
