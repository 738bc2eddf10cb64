/*
 * Runs Google sign-in. isInProgress either reuses a cached account's ID token or launches the
 * sign-in screen, and handleActivityResult takes the account that comes back. Both paths end in
 * handleSignInAccount, which sends an ID-token authentication request to the provider listener or
 * reports an error. A cancelled sign-in is reported as cancelled.
 */
package app.auth.google

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.auth.AuthManager
import app.auth.core.AuthProviderListener
import app.auth2.toGoogleAuthRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import live.hatch.auth.method.google.GoogleConfig
import live.hatch.auth.provider.AuthProvider
import live.hatch.data.authentication.AuthenticationProviderType
import live.hatch.data.authentication.GoogleAccountAuthData

class GoogleAuthProvider(activity: Activity, listener: AuthProviderListener, private val fragment: Fragment?) :
    AuthProvider(activity, listener) {

    override fun getProviderType() = AuthenticationProviderType.GOOGLE_ACCOUNT
    private val googleConfig: GoogleConfig = authManager.googleConfig ?: throw Exception("Google config is missing!")
    /**
     * handleSignInAccount needs the ID token requested here for the server client ID. Without it,
     * every account is reported as an error.
     */
    private val signInOptions: GoogleSignInOptions = GoogleSignInOptions.Builder()
        .requestIdToken(googleConfig.serverClientId)
        .requestEmail()
        .build()

    private val signInClient: GoogleSignInClient = GoogleSignIn.getClient(activity, signInOptions)


    override fun onResume() {
    }

    /**
     * There are three cases. With reuse enabled and a cached account that holds an ID token,
     * authentication completes at once without UI. With no cached account, the sign-in screen
     * opens directly. Otherwise the client signs out first so the user picks an account again.
     */
    override fun isInProgress(): Boolean {
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        if (googleConfig.useLastSignedInAccountEnabled && account?.idToken != null) {
            handleSignInAccount(account)
        } else {
            if (account == null) {
                startSignInIntent()
            } else {
                // The listener is scoped to the activity and runs once sign-out completes, whether
                // or not it succeeded.
                signInClient.signOut().addOnCompleteListener(activity) {
                    startSignInIntent()
                }
            }
        }
        return true
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns true only for the configured request code when a task is present, even if the
        // result is an error, so other codes are left for other handlers.
        if (requestCode == googleConfig.requestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            if (task != null) {
                try {
                    // getResult rethrows the task's failure as an ApiException, and its status
                    // code separates a user cancel from other errors.
                    handleSignInAccount(task.getResult(ApiException::class.java))
                } catch (e: ApiException) {
                    if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                        providerListener.onCancelled()
                    } else {
                        providerListener.onError(e)
                    }
                }
                return true
            }
        }
        return false
    }


    private fun startSignInIntent() {
        // Starting the intent from the fragment sends the result to the fragment's
        // onActivityResult, which must then call handleActivityResult.
        if (fragment != null) {
            fragment.startActivityForResult(signInClient.signInIntent, googleConfig.requestCode)
        } else {
            activity.startActivityForResult(signInClient.signInIntent, googleConfig.requestCode)
        }
    }

    fun handleSignInAccount(account: GoogleSignInAccount?) {
        if (account?.idToken != null) {
            val credentials = AuthManager.getInstance().buildCredentials()
            providerListener.onAuthenticated(
                credentials.toGoogleAuthRequest(account.idToken!!),
                getProviderType(), GoogleAccountAuthData()
            )
        } else {
            providerListener.onError(Exception("GoogleSignInAccount is null"))
        }
    }
}
