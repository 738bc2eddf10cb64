/*
 * Leaves a paid child profile as it is; otherwise fetches child profiles, honouring refresh, and
 * passes them with the current profile to ensureUsingAllowedChildProfileIfAvailable21.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import app.profile.api.isChildProfile
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK

suspend fun ProfileRepository.ensureUsingAllowedChildProfileIfAvailable2(it: OwnProfile, refresh: Boolean): EitherK<Any>
    = when {
  it.isChildProfile() && it.hasPaidSubscription() -> // if the current profile is a paid child profile
    EitherK.empty()
  else -> getChildProfiles(refresh).flatMapAsync { cP -> ensureUsingAllowedChildProfileIfAvailable21(cP, it) }
}
