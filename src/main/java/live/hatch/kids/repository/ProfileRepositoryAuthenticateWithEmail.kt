/*
 * Signs a user in with an email code and returns the outcome as an EitherK holding true or an
 * ApiError. When sign-in throws NoUserException, it creates an EMAIL profile from the exception's
 * activation token instead. Any failure from either path is classified by walking its cause chain.
 * On success, sign-in listeners run and then the profile is fetched.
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

suspend fun ProfileRepository.authenticateWithEmailBody(
    code: String
): EitherK<Boolean> {
    // runCatching also captures a failure thrown by createUserProfile inside the catch block, so
    // both routes end up here; null means one of them finished normally.
    val exceptionEither = runCatching {
        try {
            emailSignIn.signIn(code)
        } catch (e: NoUserException) {
            // No user yet: create one with the activation token from the exception.
            authenticationService.createUserProfile(
                AuthenticationProviderType.EMAIL,
                ProviderAuthData(AuthenticationProviderType.EMAIL),
                CreatedUserProfile.withActivationToken(authenticationService.installationId, e.activationToken, syncClient.currentAppRuntimeEnv)
            ).awaitObservable()
        }
    }.exceptionOrNull()

    if (exceptionEither != null) {
        // The search stops at the first AuthenticationFailedException anywhere in the chain. For
        // example, a wrapper whose cause is that exception still yields RecoverableError, while a
        // chain without one yields GenericError.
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

    // This is reached only when no exception was captured, so onSignInChanged runs before
    // getProfile.
    onSignInChanged()
    getProfile(true)
    return EitherK(error = null, value = true)
}
