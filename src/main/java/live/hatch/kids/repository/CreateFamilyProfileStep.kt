/*
 * Sends the given name and age group to the user API's family-profile creation call and returns
 * its result unchanged.
 */
package live.hatch.kids.repository

import app.profile.api.CreateChildProfileRequest
import live.hatch.kids.login.AgeGroup

internal suspend fun createFamilyProfileStep(
    repository: ProfileRepository,
    name: String,
    ageGroup: AgeGroup,
) = repository.peekUserApi().createFamilyProfile(CreateChildProfileRequest(name, ageGroup))
