package live.hatch.kids.repository

import app.errors.ApiError
import app.profile.api.isChildProfile
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK

internal suspend fun ProfileRepository.ensureUsingAllowedChildProfileIfAvailable21(
  childProfiles: List<OwnProfile>,
  it: OwnProfile,
): EitherK<Any> {
  // A free child profile that is already the first child profile needs no switch;
  // otherwise switch to the first available child profile
  return when {
    // indexOfFirst gives -1 when the profile is absent, so a profile missing from the list or at a
    // later position still leads to a switch.
    it.isChildProfile() && // if the current profile is a child profile
        !it.hasPaidSubscription() && // and is free
        // and it is already the first child profile available
        childProfiles.indexOfFirst { cP -> it.id == cP.id } == 0 -> EitherK.empty()
    else -> {
      if (childProfiles.isEmpty()) {
        EitherK.empty()
      } else {
        val childProfile = childProfiles.first()
        // If the first child has no id, the result is empty and no later child is tried.
        val id = childProfile.id ?: return EitherK.empty()
        // A null switch result also becomes empty.
        switchToChildProfile(id) ?: EitherK.empty()
      }
    }
  }
}
