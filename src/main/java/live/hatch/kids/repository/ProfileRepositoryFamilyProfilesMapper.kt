package live.hatch.kids.repository

import app.profile.api.OwnProfilesResponse
import live.hatch.data.user.OwnProfile

internal object ProfileRepositoryFamilyProfilesMapper : (OwnProfilesResponse) -> List<OwnProfile> {

    /**
     * Returns the response's profiles without filtering or reordering them.
     */
    override fun invoke(it: OwnProfilesResponse) = it.getProfiles()

}
