/*
 * Callbacks through which a sign-in provider reports its outcome: an error, a cancellation, or
 * success with the request, provider type and data.
 */
package app.auth.core

import app.auth2.BaseAuthenticationRequest
import live.hatch.data.authentication.AuthenticationProviderType
import live.hatch.data.authentication.ProviderAuthData

interface AuthProviderListener {
    fun onError(error: Throwable)
    fun onCancelled()
    fun onAuthenticated(authRequest: BaseAuthenticationRequest, providerType: AuthenticationProviderType, providerData: ProviderAuthData)
}
