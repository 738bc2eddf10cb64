/*
 * Returns the first profile matching id as the value, else a RecoverableError wrapping
 * NoChildProfileException; duplicate ids resolve to the earliest entry.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK

internal suspend fun getChildProfile2(
  profiles: List<OwnProfile>,
  id: String
): EitherK<OwnProfile> = profiles.find { it.id == id }
    ?.let { EitherK(null, it) }
    ?: EitherK(ApiError.RecoverableError(NoChildProfileException()), null)
