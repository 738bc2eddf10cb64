/*
 * Maps an authentication response to its token string, passing a null response through as null.
 */
package app.auth.rx;

import app.auth2.AuthenticationResponse;

import rx.functions.Func1;

public final class AccountIdMapper implements Func1<AuthenticationResponse, String> {
	public static final AccountIdMapper INSTANCE = new AccountIdMapper();

	public AccountIdMapper() {
	}

	@Override
	public String call(AuthenticationResponse authenticationResponse) {
		return authenticationResponse == null ? null : authenticationResponse.getToken();
	}
}
