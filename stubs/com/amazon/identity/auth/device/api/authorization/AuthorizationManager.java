// Stand-in for Login with Amazon (LWA SDK): not served by any registry; only what the app calls. No Amazon here:
// authorize succeeds at once and getToken hands out an access token made on this machine (one per run).
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public final class AuthorizationManager {
    private static final String TOKEN = "amzn-local-" + java.util.UUID.randomUUID();

    public static void setSandboxMode(Context context, boolean sandboxMode) {
    }

    /** Answers on the main looper, as the SDK does when the sign-in page comes back. */
    public static void authorize(AuthorizeRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AuthorizeListener listener : request.getRequestContext().getListeners()) {
                listener.onSuccess(new AuthorizeResult(null));
            }
        });
    }

    public static void getToken(Context context, Scope[] scopes, Listener<AuthorizeResult, AuthError> listener) {
        if (scopes == null || scopes.length == 0) throw new IllegalArgumentException("scopes must not be null or empty!");
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(new AuthorizeResult(TOKEN)));
    }
}
