package app.auth

import app.auth2.AuthenticationResponse

/**
 * Global listener that exposes the lifecycle of AuthManager
 */
interface AuthListener {
    fun onAuthStarted()
    fun onAuthFailed(throwable: Throwable?)
    fun onAuthSucceeded(response: AuthenticationResponse)
    fun onAuthCancelled()
    fun onAuthFinished()
}
