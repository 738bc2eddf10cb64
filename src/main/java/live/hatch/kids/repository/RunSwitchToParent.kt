package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK

/** Switches back to the parent profile; falls back to [profile] when it has no
 *  parent or the switch yields no result. */
internal suspend fun ProfileRepository.runSwitchToParent(
    profile: OwnProfile,
): EitherK<OwnProfile> {
    // A profile with no parent is returned unchanged instead of an error.
    val parentId = profile.getParentProfileId() ?: return EitherK<OwnProfile>(null, profile)
    // Reuses the child switch with the parent id; a null result falls back to [profile].
    return switchToChildProfile(parentId) ?: EitherK<OwnProfile>(null, profile)
}
