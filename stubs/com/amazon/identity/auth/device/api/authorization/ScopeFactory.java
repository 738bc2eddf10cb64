// Stand-in for Login with Amazon (LWA SDK): not served by any registry; only what the app calls. No Amazon here: sign-in succeeds with a token made on this machine.
package com.amazon.identity.auth.device.api.authorization;

public final class ScopeFactory {
    public static Scope scopeNamed(final String name) {
        return () -> name;
    }
}
