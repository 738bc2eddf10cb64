/*
 * Logs each refresh-token authentication response through its toString under the
 * "AuthenticationService" tag, with no other effect.
 */
package app.auth.rx;

import android.util.Log;

import app.auth2.RefreshTokenAuthenticationResponse;

import rx.functions.Action1;

public final class AuthResponseLogger implements Action1<RefreshTokenAuthenticationResponse> {
	public static final AuthResponseLogger INSTANCE = new AuthResponseLogger();

	public AuthResponseLogger() {
	}

	@Override
	public void call(RefreshTokenAuthenticationResponse response) {
		Log.d("AuthenticationService", "Authentication response: " + response);
	}
}
