/*
 * Drops a refresh-token response and switches to the service's profile observation.
 */
package app.auth.rx;

import live.hatch.service.impl.authentication.AuthenticationService;

import app.auth2.RefreshTokenAuthenticationResponse;

import rx.functions.Func1;

public final class AuthResultToSessionMapper implements Func1<RefreshTokenAuthenticationResponse, Object> {
	public final AuthenticationService service;

	public AuthResultToSessionMapper(AuthenticationService service) {
		this.service = service;
	}

	@Override
	public Object call(RefreshTokenAuthenticationResponse ignore) {
		// The response argument is ignored, and observeProfile is called again on every emission.
		return this.service.observeProfile();
	}
}
