/*
 * Switches to the parent profile, deletes its profiles, then clears the session.
 */
package live.hatch.kids.repository

internal suspend fun ProfileRepository.deleteProfileBody() =
    switchToParentProfile()
        .flatMapAsync { deleteOwnProfiles(this) }
        .mapValue(DeleteProfileSuccess(this))
