/*
 * Keeps only the profiles whose isChildProfile() is true, in their input order. The input is cast
 * to a List of OwnProfile and the result to O.
 */
package live.hatch.kids.repository

import androidx.arch.core.util.Function
import app.profile.api.isChildProfile
import live.hatch.data.user.OwnProfile

/**
 * Filters OwnProfiles so that only CHILD profiles are retrieved.
 */
class ProfileFilter<I, O> : Function<I, O> {
    override fun apply(input: I): O {
        val owners: MutableList<OwnProfile> =
            java.util.ArrayList<OwnProfile>()
        // An empty input list yields an empty result list.
        for (profile in input as List<OwnProfile>) {
            if (profile.isChildProfile()
            ) {
                owners.add(profile)
            }
        }
        return owners as O
    }
}
