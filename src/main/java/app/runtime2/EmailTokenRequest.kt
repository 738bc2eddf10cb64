/*
 * Authentication request for email sign-in; it passes the shared fields to
 * BaseAuthenticationRequest with null in the fifth position and adds the email code.
 */
package app.runtime2

import app.auth2.BaseAuthenticationRequest
import app.runtime.AppRuntimeEnv
import com.google.gson.annotations.SerializedName

class EmailTokenRequest(
    _appRuntimeEnv: AppRuntimeEnv,
    invitationToken: String?,
    profileId: String?,
    tempProfileId: String?,
    installationId: String?,
    glesVersion: String?,
    code: String
) : BaseAuthenticationRequest(
    _appRuntimeEnv,
    invitationToken,
    profileId,
    tempProfileId,
    null,
    installationId,
    glesVersion
) {
    /**
     * Serialized by Gson under the key emailToken.
     */
    @SerializedName("emailToken") val emailToken: String = code
}
