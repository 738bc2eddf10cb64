// Stand-in for Login with Amazon (LWA SDK): not served by any registry; only what the app calls. No Amazon here: authorize and getToken answer with AuthError.
// Never made here: authorization never succeeds without Amazon.
package com.amazon.identity.auth.device.api.authorization;

public class AuthorizeResult {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
