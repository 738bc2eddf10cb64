package live.hatch.kids.repository

import app.errors.ApiError
import app.profile.api.isChildProfile
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK

internal class ProfileRepositoryParentProfileOperation(
    private val repository: ProfileRepository,
    private val refresh: Boolean
) {

    /**
     * For a child profile, the parent is the first non-child profile among the family profiles.
     */
    suspend fun run(profile: OwnProfile): EitherK<OwnProfile> {
        // A non-child profile is treated as its own parent, so no request is made.
        if (!profile.isChildProfile()) {
            return EitherK(null, profile)
        }

        // Falls back to the given profile when the family has no non-child profile.
        return repository.getFamilyProfiles(refresh).mapValue { it.firstOrNull { profile -> !profile.isChildProfile() } ?: profile }
    }

}
