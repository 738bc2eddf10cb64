/*
 * Logs every notification, whether a value, an error or completion, with the text "To return
 * response:".
 */
package app.auth.rx;

import android.util.Log;

import app.auth2.RefreshTokenAuthenticationResponse;

import rx.Notification;
import rx.functions.Action1;

public final class ResponseNotificationLogger implements Action1<Notification<RefreshTokenAuthenticationResponse>> {
	public static final ResponseNotificationLogger INSTANCE = new ResponseNotificationLogger();

	public ResponseNotificationLogger() {
	}

	@Override
	public void call(Notification<RefreshTokenAuthenticationResponse> res) {
		Log.d("authenticationser", "To return response: " + res);
	}
}
