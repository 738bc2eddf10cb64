// Stand-in for Login with Amazon (LWA SDK): not served by any registry; only what the app calls. No Amazon here: sign-in succeeds with a token made on this machine.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public enum ERROR_TYPE { ERROR_UNKNOWN }

    private final ERROR_TYPE type;

    public AuthError(String message, ERROR_TYPE type) {
        super(message);
        this.type = type;
    }

    public ERROR_TYPE getType() {
        return type;
    }
}
