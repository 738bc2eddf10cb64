/*
 * Keeps one process-wide instance that holds the per-provider configs, a list of listeners without
 * duplicates, and the bound session. Providers read their config when they are constructed.
 * Credentials are built from the session, so bindAuthenticationService must run before
 * buildCredentials.
 */
package app.auth

import app.auth2.BaseAuthenticationRequest
import app.auth.session.AuthProviderSession
import live.hatch.auth.method.amazon.AmazonConfig
import live.hatch.auth.method.google.GoogleConfig
import live.hatch.auth.method.sinch.SinchConfig
import live.hatch.data.authentication.AuthenticationProviderType

/**
 * Singleton that holds the provider configurations, the registered auth listeners
 * and the authentication service.
 */
class AuthManager {

    companion object {
        @Volatile
        private var instance: AuthManager? = null

        /**
         * This is double-checked locking. The unlocked read is the fast path, and the second check
         * inside the lock stops two threads that both saw null from each creating an instance.
         */
        fun getInstance(): AuthManager =
            instance ?: synchronized(this) {
                instance ?: AuthManager().also {
                    instance = it
                }
            }
    }

    private val authListeners: ArrayList<AuthListener> = ArrayList()
    /**
     * Reading this before bindAuthenticationService throws UninitializedPropertyAccessException.
     */
    lateinit var authenticationService: AuthProviderSession
    /**
     * A null config makes isProviderConfigured return false, and the matching provider throws when
     * it is constructed.
     */
    var googleConfig: GoogleConfig? = null
    var sinchConfig: SinchConfig? = null
    var amazonConfig: AmazonConfig? = null

    /**
     * Returns true when the listener is added and false when an equal listener is already
     * registered, so each listener appears at most once.
     */
    fun addAuthListener(authListener: AuthListener) =
        if (!authListeners.contains(authListener)) {
            authListeners.add(authListener)
        } else {
            false
        }


    fun buildCredentials(): BaseAuthenticationRequest {
        // Reads each value from the bound session at the time of the call. The second argument is
        // always null here.
        return BaseAuthenticationRequest(
            authenticationService.appRuntimeEnv,
            null,
            authenticationService.profileId,
            authenticationService.tempProfileId,
            authenticationService.abGroups,
            authenticationService.installationId,
            authenticationService.glesVersion
        )
    }

    fun isProviderConfigured(provider: AuthenticationProviderType): Boolean =
        when (provider) {
            // Check for credentials in the provider's config
            AuthenticationProviderType.GOOGLE_ACCOUNT -> googleConfig != null
            AuthenticationProviderType.AMAZON_ACCOUNT -> amazonConfig != null
            AuthenticationProviderType.PHONE_NUMBER_VERIFICATION -> sinchConfig != null
            else -> false
        }

    fun removeAuthListener(authListener: AuthListener) =
        authListeners.remove(authListener)

    fun bindAuthenticationService(authenticationService: AuthProviderSession) {
        this.authenticationService = authenticationService
    }
}
