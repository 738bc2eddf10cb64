/*
 * Wraps the given profile as an EitherK value with a null error.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK

internal suspend fun ensureSignedIn4(ownProfile: OwnProfile): EitherK<OwnProfile> =
    EitherK(null, ownProfile)
