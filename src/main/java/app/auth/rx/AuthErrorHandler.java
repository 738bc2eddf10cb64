/*
 * Rethrows a stream error so it is never swallowed, rewrapping HTTP 403 failures as authentication
 * failures.
 */
package app.auth.rx;

import live.hatch.exceptions.AuthenticationFailedException;

import app.rx2.NetworkUtil;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

public final class AuthErrorHandler implements Func1<Throwable, Object> {
	public static final AuthErrorHandler INSTANCE = new AuthErrorHandler();

	public AuthErrorHandler() {
	}

	@Override
	public Object call(Throwable throwable) {
		// The call never returns normally, so onErrorReturn with this handler still ends in an
		// error; Exceptions.propagate wraps checked throwables in a RuntimeException.
		if (NetworkUtil.hasHttpCode(throwable, 403)) {
			throw Exceptions.propagate(new AuthenticationFailedException("Auth Forbidden 403", throwable));
		} else {
			throw Exceptions.propagate(throwable);
		}
	}
}
