// Stand-in for Login with Amazon (LWA SDK): not served by any registry; only what the app calls. No Amazon here: sign-in succeeds with a token made on this machine.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public abstract class AuthorizeListener implements Listener<AuthorizeResult, AuthError> {
    public abstract void onCancel(AuthCancellation cancellation);
}
