package app.auth.amazon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import app.auth.AuthManager
import app.auth.core.AuthProviderListener
import app.auth2.AuthRequestMapper
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthCancellation
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import f.b.b.a.a.g.b.a
import f.b.b.a.a.g.b.d_2
import f.b.b.a.a.g.b.e_2
import f.b.b.a.a.g.b.f_2
import f.b.b.a.a.g.c.b
import f.b.b.a.a.i.n_2
import f.b.b.a.a.m.k_2
import f.b.b.a.a.m.l_2
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import live.hatch.auth.provider.AuthProvider
import live.hatch.data.authentication.AuthenticationProviderType
import live.hatch.data.authentication.amazon.AmazonAuthData

class AmazonAuthProvider(act: Activity, providerListener: AuthProviderListener) :
    AuthProvider(act, providerListener) {

    /**
     * Only the "profile" scope is requested; the token call in onSuccess rejects an empty scope
     * list.
     */
    private val scopes: Array<e_2> = arrayOf<e_2>(f_2("profile"))
    override val providerType = AuthenticationProviderType.AMAZON_ACCOUNT
    /**
     * Construction throws unless AuthManager already holds an Amazon config, so set it before
     * creating this provider.
     */
    private val amazonConfig = authManager.amazonConfig ?: throw Exception("Amazon config is missing!")
    private val callback = AmazonAuthCallback(providerListener)

    // Creates the request context and registers the callback under its request type
    private val requestContext: b = (activity as Context).let { context ->
        if (context is e.m.c.c) b.a(l_2(context)) else b.a(k_2(context))
    }.apply {
        if (callback == null) {
            throw IllegalArgumentException("listener must be non-null")
        }
        val requestType = callback.d()
        f.b.b.a.b.a.a.a.c(
            b.d,
            f.c.b.a.a.E("RequestContext ").append(a_4).append(": registerListener for of request type ")
                .append(requestType).toString(),
            "listener=$callback"
        )
        // The listener map is shared across request contexts, so it is locked; each request type
        // keeps a set, so the callback is held once.
        synchronized(c) {
            var listeners = c[requestType]
            if (listeners == null) {
                listeners = HashSet()
                c[requestType] = listeners
            }
            listeners.add(callback)
        }
    }

    override fun onResume() {
        requestContext.c()
    }

    /**
     * Submits the interactive authorize request and returns true. Any exception goes to the
     * listener and makes it return false instead of propagating.
     */
    override fun isInProgress(): Boolean {
        return try {
            a.c(activity, amazonConfig.sandboxMode)
            if (requestContext == null) {
                throw IllegalArgumentException("A RequestContext is necessary for making interactive requests")
            }

            val request = AuthorizeRequest(requestContext)
            // Adds a copy of the scopes, so the request never shares the provider's array.
            Collections.addAll(request.f, *scopes.copyOf())
            a.a(request)
            true
        } catch (e: Exception) {
            providerListener.onError(e)
            false
        }
    }

    /**
     * Results arrive through AmazonAuthCallback, so activity results are never consumed here.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        false

    inner class AmazonAuthCallback(private val listener: AuthProviderListener) : d_2() {

        // Requests an access token for the configured scopes
        override fun onSuccess(result: AuthorizeResult) {
            val context = activity
            val requestScopes = scopes
            val tokenCallback = AmazonTokenCallback()
            Log.i(a.a_4, context.packageName + " calling getToken")
            val length = requestScopes.size
            val scopeNames = arrayOfNulls<String>(length)
            for (index in requestScopes.indices) {
                scopeNames[index] = requestScopes[index].name
            }
            val tokenManager = n_2.a(context)
            val tokenListener = f.b.b.a.a.g.b.b(tokenCallback)
            Objects.requireNonNull(tokenManager)
            // Checked before the token work is scheduled; with the single fixed scope this length
            // is 1.
            if (length == 0) {
                throw IllegalArgumentException("scopes must not be null or empty!")
            }
            Log.i(n_2.c, context.packageName + " calling getToken: scopes=" + Arrays.toString(scopeNames))
            val wrappedListener = f.b.b.a.a.o.a(tokenListener)
            // The token fetch runs on an executor, so AmazonTokenCallback may be called off the
            // calling thread.
            f.b.b.a.a.o.d_2.b.execute(f.b.b.a.a.i.k_2(tokenManager, context, wrappedListener, scopeNames))
        }

        override fun a(e: AuthError) {
            listener.onError(e)
        }

        override fun f(cancellation: AuthCancellation) {
            listener.onCancelled()
        }

        inner class AmazonTokenCallback :
            f.b.b.a.a.g.a<AuthorizeResult, AuthError> {

            override fun onSuccess(result: AuthorizeResult) {
                // A result without d is reported as "No user data" rather than as an
                // authentication.
                if (result.d != null) {
                    // Needs AuthManager's authentication service bound, or this throws.
                    val credentials = AuthManager.getInstance().buildCredentials()
                    listener.onAuthenticated(
                        AuthRequestMapper.toAmazonAuthRequest(credentials, result.d),
                        providerType, AmazonAuthData()
                    )
                    return
                }
                listener.onError(Exception("No user data"))
            }

            override fun a(error: AuthError) {
                listener.onError(error)
            }
        }

    }
}
