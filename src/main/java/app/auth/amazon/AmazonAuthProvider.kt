/*
 * Runs Amazon account sign-in in two stages. isInProgress sets the sandbox mode and sends an
 * authorize request through a request context, and a successful authorization makes the callback
 * ask for an access token. The token becomes an authentication request built from AuthManager's
 * credentials and is passed to the provider listener. Errors and cancellation go to the same
 * listener. Results arrive through the request context rather than through activity results, so
 * the host must forward onResume.
 */
package app.auth.amazon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.auth.AuthManager
import app.auth.core.AuthProviderListener
import app.auth2.toAmazonAuthRequest
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthCancellation
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.api.Listener
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener
import com.amazon.identity.auth.device.api.authorization.Scope
import com.amazon.identity.auth.device.api.authorization.ScopeFactory
import com.amazon.identity.auth.device.api.workflow.RequestContext
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import live.hatch.auth.provider.AuthProvider
import live.hatch.data.authentication.AuthenticationProviderType
import live.hatch.data.authentication.amazon.AmazonAuthData

class AmazonAuthProvider(act: Activity, providerListener: AuthProviderListener) :
    AuthProvider(act, providerListener) {

    private val scopes: Array<Scope> = arrayOf<Scope>(ScopeFactory.scopeNamed("profile"))
    override fun getProviderType() = AuthenticationProviderType.AMAZON_ACCOUNT
    /**
     * Property initializers run in order, so a missing Amazon config throws here and the callback
     * and request context are never created.
     */
    private val amazonConfig = authManager.amazonConfig ?: throw Exception("Amazon config is missing!")
    private val callback = AmazonAuthCallback(providerListener)

    // Creates the request context and registers the callback under its request type
    private val requestContext: RequestContext = (activity as Context).let { context ->
        if (context is FragmentActivity) RequestContext.create(context) else RequestContext.create(context)
    }.apply {
        registerListener(callback)
    }

    override fun onResume() {
        // The Amazon identity SDK uses this resume call to deliver authorization results that
        // completed while the activity was in the background.
        requestContext.onResume()
    }

    /**
     * Sends the authorize request and returns true once it is sent. Any exception raised while
     * sending goes to the listener, and the method returns false.
     */
    override fun isInProgress(): Boolean {
        return try {
            // This is applied before authorize so the request runs in the configured sandbox mode.
            AuthorizationManager.setSandboxMode(activity, amazonConfig.sandboxMode)
            if (requestContext == null) {
                throw IllegalArgumentException("A RequestContext is necessary for making interactive requests")
            }

            val request = AuthorizeRequest.Builder(requestContext).addScopes(*scopes.copyOf()).build()
            AuthorizationManager.authorize(request)
            true
        } catch (e: Exception) {
            providerListener.onError(e)
            false
        }
    }

    /**
     * Always returns false, because this provider takes no activity results.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        false

    /**
     * It is an inner class so it can reach the outer activity, scopes and provider type. Its
     * listener is the providerListener given at construction.
     */
    inner class AmazonAuthCallback(private val listener: AuthProviderListener) : AuthorizeListener() {

        // Requests an access token for the configured scopes
        override fun onSuccess(result: AuthorizeResult) {
            // The authorize result itself is not used. The token request reuses the same scopes
            // array.
            AuthorizationManager.getToken(activity, scopes, AmazonTokenCallback())
        }

        override fun onError(e: AuthError) {
            listener.onError(e)
        }

        override fun onCancel(cancellation: AuthCancellation) {
            listener.onCancelled()
        }

        inner class AmazonTokenCallback :
            Listener<AuthorizeResult, AuthError> {

            override fun onSuccess(result: AuthorizeResult) {
                // A result without an access token is reported as "No user data" rather than as an
                // authentication.
                if (result.accessToken != null) {
                    // AuthManager's session must already be bound, or this throws inside the SDK
                    // callback.
                    val credentials = AuthManager.getInstance().buildCredentials()
                    listener.onAuthenticated(
                        credentials.toAmazonAuthRequest(result.accessToken),
                        getProviderType(), AmazonAuthData()
                    )
                    return
                }
                listener.onError(Exception("No user data"))
            }

            override fun onError(error: AuthError) {
                listener.onError(error)
            }
        }

    }
}
