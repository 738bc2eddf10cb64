/*
 * Filters string results, keeping only those that contain data with a non-null value.
 */
package app.auth.rx;

import app.data.Result2;

import rx.functions.Func1;

public final class TokenValidityFilter implements Func1<Result2<String>, Boolean> {
	public static final TokenValidityFilter INSTANCE = new TokenValidityFilter();

	public TokenValidityFilter() {
	}

	@Override
	public Boolean call(Result2<String> result) {
		// Short-circuiting means getValue is only read when hasData is true.
		return result.hasData() && result.getValue() != null;
	}
}
