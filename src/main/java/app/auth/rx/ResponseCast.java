/*
 * Casts a generic emission to a refresh-token authentication response.
 */
package app.auth.rx;

import app.auth2.RefreshTokenAuthenticationResponse;

import rx.functions.Func1;

public final class ResponseCast implements Func1<Object, RefreshTokenAuthenticationResponse> {
	public static final ResponseCast INSTANCE = new ResponseCast();

	public ResponseCast() {
	}

	@Override
	public RefreshTokenAuthenticationResponse call(Object baseAuthenticationResponse) {
		// An emission of any other type throws ClassCastException, and inside an operator that
		// ends the stream with an error.
		return (RefreshTokenAuthenticationResponse)baseAuthenticationResponse;
	}
}
