/*
 * Finishes a profile switch by handing the server's token response to the authentication service,
 * then returning a forced profile fetch.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import app.auth2.RefreshTokenAuthenticationResponse
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK

/** Registers the switched profile's session, then force-refreshes the profile. */
internal suspend fun ProfileRepository.finishChildSwitch(
    response: RefreshTokenAuthenticationResponse,
): EitherK<OwnProfile> {
    // Provider type and auth data come from the service itself and are passed back alongside
    // response.
    authenticationService.onAuthResult(
        authenticationService.getProviderType(),
        authenticationService.getProviderAuthData(),
        response,
    )
    // Any result of onAuthResult is dropped; callers see only this fetch's outcome.
    return getProfile(true)
}
