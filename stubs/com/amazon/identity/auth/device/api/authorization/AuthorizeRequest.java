// Stand-in for Login with Amazon (LWA SDK): not served by any registry; only what the app calls. No Amazon here: sign-in succeeds with a token made on this machine.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AuthorizeRequest {
    private final RequestContext requestContext;
    private final List<Scope> scopes = new ArrayList<>();

    private AuthorizeRequest(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }

    public static class Builder {
        private final AuthorizeRequest request;

        public Builder(RequestContext requestContext) {
            request = new AuthorizeRequest(requestContext);
        }

        public Builder addScopes(Scope... scopes) {
            Collections.addAll(request.scopes, scopes);
            return this;
        }

        public AuthorizeRequest build() {
            return request;
        }
    }
}
