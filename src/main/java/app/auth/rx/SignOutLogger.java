/*
 * Logs that sign-out completed each time it is called, ignoring the value it receives.
 */
package app.auth.rx;

import android.util.Log;

import rx.functions.Action1;

public final class SignOutLogger implements Action1<Object> {
	public static final SignOutLogger INSTANCE = new SignOutLogger();

	public SignOutLogger() {
	}

	@Override
	public void call(Object aVoid) {
		Log.d("AuthenticationService", "Sign out request completed");
	}
}
