/*
 * Switches to the parent, creates the child profile, maps HTTP 403 to a no-premium error, checks
 * the new ID, then switches to it.
 */
package live.hatch.kids.repository

import live.hatch.kids.login.AgeGroup

internal suspend fun ProfileRepository.createAndSwitchChildProfileBody(
    name: String,
    ageGroup: AgeGroup,
) = switchToParentProfile()
    .flatMapAsync { createFamilyProfileStep(this, name, ageGroup) }
    .mapNetworkErrorByCode(PremiumErrorMapper)
    .validateValue(ValidateChildProfileId)
    .flatMapAsync { switchToNewChildProfile(this, it) }
