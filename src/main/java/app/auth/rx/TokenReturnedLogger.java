/*
 * Logs a string Result2 under the "Errortest" tag as "Token returned result".
 */
package app.auth.rx;

import android.util.Log;

import app.data.Result2;

import rx.functions.Action1;

public final class TokenReturnedLogger implements Action1<Result2<String>> {
	public static final TokenReturnedLogger INSTANCE = new TokenReturnedLogger();

	public TokenReturnedLogger() {
	}

	@Override
	public void call(Result2<String> result) {
		Log.d("Errortest", "Token returned result: " + result);
	}
}
