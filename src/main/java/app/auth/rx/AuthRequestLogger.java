/*
 * Logs each authentication request through its toString under the "AuthenticationService" tag and
 * leaves it unchanged.
 */
package app.auth.rx;

import android.util.Log;

import app.auth2.BaseAuthenticationRequest;

import rx.functions.Action1;

public final class AuthRequestLogger implements Action1<BaseAuthenticationRequest> {
	public static final AuthRequestLogger INSTANCE = new AuthRequestLogger();

	public AuthRequestLogger() {
	}

	@Override
	public void call(BaseAuthenticationRequest request) {
		Log.d("AuthenticationService", "Authentication request: " + request);
	}
}
