/*
 * Logs a string Result2 under the "Errortest" tag as "Token result".
 */
package app.auth.rx;

import android.util.Log;

import app.data.Result2;

import rx.functions.Action1;

public final class TokenResultLogger implements Action1<Result2<String>> {
	public static final TokenResultLogger INSTANCE = new TokenResultLogger();

	public TokenResultLogger() {
	}

	@Override
	public void call(Result2<String> result) {
		Log.d("Errortest", "Token result: " + result);
	}
}
