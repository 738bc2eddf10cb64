/*
 * Switches to the given profile by its ID. A null ID throws NullPointerException here.
 */
package live.hatch.kids.repository

import live.hatch.data.user.UserProfile

internal suspend fun switchToNewChildProfile(
    repository: ProfileRepository,
    profile: UserProfile,
) = repository.switchToChildProfile(profile.id!!)
