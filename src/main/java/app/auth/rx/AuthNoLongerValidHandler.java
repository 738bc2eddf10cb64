/*
 * Signs the service out when invoked, without looking at the Boolean it receives.
 */
package app.auth.rx;

import android.util.Log;

import live.hatch.data.signin.SignOutReason;
import live.hatch.service.impl.authentication.AuthenticationService;

import rx.functions.Action1;

public final class AuthNoLongerValidHandler implements Action1<Boolean> {
	public final AuthenticationService service;

	public AuthNoLongerValidHandler(AuthenticationService service) {
		this.service = service;
	}

	@Override
	public void call(Boolean valid) {
		Log.d("AuthenticationService", "Authentication no longer valid after restart, sign out");
		Log.d("AuthenticationService", "Authentication no longer valid after restart, sign out");
		// Passes false and SignOutReason.SERVICE for every call, so a true value signs out exactly
		// as a false one does.
		this.service.signOut(false, SignOutReason.SERVICE);
	}
}
