package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK

/**
 * Force-refreshes the child profiles, then returns [profile] as the success value.
 */
internal suspend fun ProfileRepository.childProfilesReturning(
    profile: OwnProfile?,
): EitherK<OwnProfile?> {
    // The fetched list is discarded; a failed fetch still yields its error, not [profile].
    return getChildProfiles(true).mapValue(ReturnProfile<OwnProfile?>(profile))
}
