package live.hatch.kids.repository

import live.hatch.data.user.OwnProfile

/**
 * Tells whether the profile with the owner's profile id is the first one in the list.
 */
class CanUseChildProfileFilter(val owner: CanUseChildProfile2) : (List<OwnProfile>) -> Boolean {
    override operator fun invoke(profiles: List<OwnProfile>) : Boolean {
        // indexOfFirst gives -1 when absent, so an empty list yields false.
        return profiles.indexOfFirst { it.id == owner.profileId } == 0
    }
}
