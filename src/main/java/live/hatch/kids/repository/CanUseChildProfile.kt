/*
 * Paid subscribers may use any profile with no lookup. Otherwise profileId must match a fetched
 * child profile, and refresh is passed to the fetch.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK

internal suspend fun canUseChildProfile(
    repository: ProfileRepository,
    profile: OwnProfile,
    refresh: Boolean,
    profileId: String,
): EitherK<Boolean> =
    if (profile.hasPaidSubscription()) {
        EitherK(null, true)
    } else {
        repository.getChildProfiles(refresh).mapValue { it.any { p -> p.id == profileId } }
    }
