/*
 * Extracts the profile list from an OwnProfiles response as a plain function.
 */
package live.hatch.kids.repository

import app.profile.api.OwnProfiles
import live.hatch.data.user.OwnProfile

internal object ProfileRepositoryFamilyProfilesMapper : (OwnProfiles) -> List<OwnProfile> {

    override fun invoke(it: OwnProfiles) = it.profiles

}
