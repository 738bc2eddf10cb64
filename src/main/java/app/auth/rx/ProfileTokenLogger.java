/*
 * Logs a string Result2 under the "###" tag and leaves it unchanged.
 */
package app.auth.rx;

import android.util.Log;

import app.data.Result2;

import rx.functions.Action1;

public final class ProfileTokenLogger implements Action1<Result2<String>> {
	public static final ProfileTokenLogger INSTANCE = new ProfileTokenLogger();

	public ProfileTokenLogger() {
	}

	@Override
	public void call(Result2<String> result) {
		Log.d("###", "profileA token result: " + result);
	}
}
