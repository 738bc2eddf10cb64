/*
 * Switches to the parent profile, deactivates it, then clears the session.
 */
package live.hatch.kids.repository

internal suspend fun ProfileRepository.disableProfileBody() =
    switchToParentProfile()
        .flatMapAsync { deactivateOwnProfile(this) }
        .mapValue(DisableProfileSuccess(this))
