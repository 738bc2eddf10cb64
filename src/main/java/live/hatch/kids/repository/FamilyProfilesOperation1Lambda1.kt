/*
 * Returns whatever requestFamilyProfiles yields for the receiving repository.
 */
package live.hatch.kids.repository

suspend fun ProfileRepository.familyProfilesOperation1Lambda1() =
    requestFamilyProfiles()
