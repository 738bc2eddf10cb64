/*
 * Turns a usability flag into either the stored account or a failure, for use as a map step after
 * a check.
 */
package app.auth.rx;

import android.util.Log;

import live.hatch.exceptions.PremiumUnavailableException;

import app.auth2.AuthenticationResponse;

import rx.functions.Func1;

public final class AccountResponseCheck implements Func1<Boolean, AuthenticationResponse> {
	/**
	 * Captured at construction and returned unchanged whenever the flag is true.
	 */
	public final AuthenticationResponse account;

	public AccountResponseCheck(AuthenticationResponse account) {
		this.account = account;
	}

	@Override
	public AuthenticationResponse call(Boolean usable) {
		if (usable.booleanValue()) {
			return this.account;
		} else {
			Log.d("AuthenticationService", "Cannot use account for response: " + this.account);
			// Throwing inside an Rx map step ends the stream with this exception as its error.
			throw new PremiumUnavailableException();
		}
	}
}
