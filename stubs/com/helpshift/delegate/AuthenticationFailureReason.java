/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.delegate;

/** Why the server refused the user's auth token; value is the code handed to the app's delegate. */
public enum AuthenticationFailureReason {
    AUTH_TOKEN_NOT_PROVIDED(0),
    INVALID_AUTH_TOKEN(1);

    public final int value;

    AuthenticationFailureReason(int value) {
        this.value = value;
    }
}
