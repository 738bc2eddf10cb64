/*
 * Phone-number sign-in provider created by AuthProviderFactory for the phone verification type. It
 * finds its input dialog through the hosting activity's support fragment manager using a fixed
 * tag, so the dialog can only be found when the activity is a FragmentActivity. Resume and
 * activity results are not handled.
 */
package app.auth.phone

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import live.hatch.auth.FullscreenDialogFragment
import live.hatch.auth.provider.AuthProvider
import live.hatch.data.authentication.AuthenticationProviderType
import app.auth.core.AuthProviderListener

class PhoneAuthProvider(act: Activity, providerListener: AuthProviderListener) : AuthProvider(act, providerListener) {

    companion object {
        /**
         * The phone input dialog is found by this tag, so whatever shows the dialog must use the
         * same tag.
         */
        const val FRAGMENT_TAG = "PhoneAuthProviderPhoneInputDialog"
    }

    override fun getProviderType(): AuthenticationProviderType {
        return AuthenticationProviderType.PHONE_NUMBER_VERIFICATION
    }

    override fun isInProgress(): Boolean {
        return activity is FragmentActivity
    }

    /**
     * Null when the activity is not a FragmentActivity, when no fragment has this tag, or when the
     * tagged fragment is not a FullscreenDialogFragment.
     */
    val phoneInputDialog: FullscreenDialogFragment?
        get() = (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(FRAGMENT_TAG) as? FullscreenDialogFragment

    override fun onResume() {
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }
}
