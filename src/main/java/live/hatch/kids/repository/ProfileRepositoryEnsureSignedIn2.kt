/*
 * Delegates to the repository's getProfile, always passing true.
 */
package live.hatch.kids.repository

internal suspend fun ProfileRepository.ensureSignedIn2() =
    getProfile(true)
