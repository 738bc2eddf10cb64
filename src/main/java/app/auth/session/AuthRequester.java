/*
 * Extends ProviderAuthenticator with one request taking an identifier, a secret and a sign-up
 * flag, answered as an Observable.
 */
package app.auth.session;

import app.auth2.AuthenticationResponse;
import app.auth2.ProviderAuthenticator;

import rx.Observable;

public interface AuthRequester extends ProviderAuthenticator
{
    Observable<AuthenticationResponse> requestAuth(String identifier, String secret, boolean enforceSignUp);
}
