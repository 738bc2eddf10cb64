/*
 * Switches profiles through the user API, then passes the switch response into finishChildSwitch,
 * whose profile becomes the result.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import app.profile.api.ProfileSwitchRequest
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK

/** Switches into a child profile. */
internal suspend fun ProfileRepository.runSwitchToChild(profileId: String): EitherK<OwnProfile> {
    return userApi.switchProfile(ProfileSwitchRequest(profileId))
        .flatMapAsync { response -> finishChildSwitch(response) }
}
