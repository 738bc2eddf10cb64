/*
 * Receives the authentication response from profile registration and takes no action on it.
 */
package live.hatch.kids.repository

import app.auth2.RefreshTokenAuthenticationResponse

internal object ProfileRepositoryRegisterProfileSuccessHandler : (RefreshTokenAuthenticationResponse) -> Unit {

    override fun invoke(it: RefreshTokenAuthenticationResponse) {
    }

}
