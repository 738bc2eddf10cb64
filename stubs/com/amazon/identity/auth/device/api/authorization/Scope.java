// Stand-in for Login with Amazon (LWA SDK): not served by any registry; only what the app calls. No Amazon here: authorize and getToken answer with AuthError.
package com.amazon.identity.auth.device.api.authorization;

public interface Scope {
    String getName();
}
