package live.hatch.kids.repository

/**
 * Auth is cleared only after both the switch and the delete succeed.
 */
internal suspend fun ProfileRepository.deleteProfile() =
    switchToParentProfile()
        .flatMapAsync { deleteOwnProfiles(this) }
        .mapValue(DeleteProfileSuccess(this))
