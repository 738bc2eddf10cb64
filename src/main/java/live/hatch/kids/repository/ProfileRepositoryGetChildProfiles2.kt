package live.hatch.kids.repository

import app.profile.api.isChildProfile
import live.hatch.data.user.OwnProfile

/**
 * A function that accepts a list of [OwnProfile] and returns only child profiles using
 * [isChildProfile]
 *
 */
class ProfileRepositoryGetChildProfiles2 :
    (List<OwnProfile>) -> List<OwnProfile> {

  /**
   * The filter holds no state, so one shared instance can serve every caller.
   */
  companion object {
    /** Shared instance of this filter */
    val CHILD_PROFILE_FILTER = ProfileRepositoryGetChildProfiles2()
  }

  /**
   * filter keeps the input order.
   */
  override fun invoke(profiles: List<OwnProfile>): List<OwnProfile> = profiles.filter { it.isChildProfile() }
}
