/*
 * Builds the sign-in provider for a given provider type, but only when AuthManager reports that
 * type as configured; otherwise it returns null. Phone, Google and Amazon types each map to their
 * own provider class.
 */
package app.auth.core

import android.app.Activity
import androidx.fragment.app.Fragment
import live.hatch.auth.provider.AuthProvider
import live.hatch.data.authentication.AuthenticationProviderType
import app.auth.AuthManager
import app.auth.amazon.AmazonAuthProvider
import app.auth.google.GoogleAuthProvider
import app.auth.phone.PhoneAuthProvider

object AuthProviderFactory {
    fun createProvider(key: AuthenticationProviderType, activity: Activity, providerListener: AuthProviderListener, fragment: Fragment?): AuthProvider? {
        return (if (AuthManager.getInstance().isProviderConfigured(key))
            when (key) {
                AuthenticationProviderType.PHONE_NUMBER_VERIFICATION -> PhoneAuthProvider(activity, providerListener)
                // Only the Google provider receives the optional fragment.
                AuthenticationProviderType.GOOGLE_ACCOUNT -> GoogleAuthProvider(activity, providerListener, fragment)
                AuthenticationProviderType.AMAZON_ACCOUNT -> AmazonAuthProvider(activity, providerListener)
                else -> TODO()
            } else null)
    }
}
