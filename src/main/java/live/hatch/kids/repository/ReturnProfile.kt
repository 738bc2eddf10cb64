/*
 * Function object ignoring the profile list, returning its stored value.
 */
package live.hatch.kids.repository

import live.hatch.data.user.OwnProfile

internal class ReturnProfile<T>(val profile: T) : (List<OwnProfile>) -> T {
    override fun invoke(v: List<OwnProfile>): T = profile
}
