/*
 * Authenticates with a phone number (msisdn) and token through phoneAuth and returns an EitherK
 * holding true or an ApiError. When no user exists, it creates a PHONE_NUMBER_VERIFICATION profile
 * instead. That profile is built from the exception's activation token if one is present, or from
 * the verification token and number otherwise. Errors are classified through their cause chain, as
 * in the email flow.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.base.coroutine.awaitObservable
import live.hatch.data.authentication.AuthenticationProviderType
import live.hatch.data.authentication.ProviderAuthData
import live.hatch.data.user.CreatedUserProfile
import live.hatch.exceptions.AuthenticationFailedException
import live.hatch.exceptions.NoUserException
import live.hatch.kids.infra.EitherK

suspend fun ProfileRepository.authenticateWithPhoneBody(
    msisdn: String,
    token: String
): EitherK<Boolean> {
    val exceptionEither = runCatching {
        try {
            phoneAuth.requestAuth(msisdn, token, false).awaitObservable()
        } catch (e: NoUserException) {
            // Without an activation token the profile is created from the verified phone number.
            val profileToCreate = if (e.activationToken.isNullOrBlank()) {
                // This branch is taken when activationToken is null, empty or only whitespace. It
                // reuses the same token and msisdn that were sent to requestAuth.
                CreatedUserProfile.withVerificationToken(authenticationService.installationId, token, msisdn, syncClient.currentAppRuntimeEnv)
            } else {
                CreatedUserProfile.withActivationToken(authenticationService.installationId, e.activationToken, syncClient.currentAppRuntimeEnv)
            }

            // A failure here is not caught locally; runCatching captures it and it goes through
            // the cause-chain classification below.
            authenticationService.createUserProfile(AuthenticationProviderType.PHONE_NUMBER_VERIFICATION, ProviderAuthData(AuthenticationProviderType.PHONE_NUMBER_VERIFICATION), profileToCreate).awaitObservable()
        }
    }.exceptionOrNull()

    if (exceptionEither != null) {
        // A chain such as wrapper → AuthenticationFailedException is recoverable; any chain that
        // ends without finding one becomes GenericError.
        var eitherIsRecoverable = false
        var throwable: Throwable? = exceptionEither
        while (throwable != null) {
            if (throwable is AuthenticationFailedException) {
                eitherIsRecoverable = true
                break
            }
            throwable = throwable.cause
        }

        return EitherK(error = if (eitherIsRecoverable) {
            ApiError.RecoverableError(exceptionEither)
        } else {
            ApiError.GenericError(exceptionEither)
        }, value = null)
    }

    // This is reached only on success, so the sign-in state is refreshed before the profile is
    // requested.
    onSignInChanged()
    getProfile(true)
    return EitherK(error = null, value = true)
}
