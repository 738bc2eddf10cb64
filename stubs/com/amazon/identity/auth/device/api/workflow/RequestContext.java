// Stand-in for Login with Amazon (LWA SDK): not served by any registry; only what the app calls. No Amazon here: sign-in succeeds with a token made on this machine.
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class RequestContext {
    private final Set<AuthorizeListener> listeners = new CopyOnWriteArraySet<>();

    private RequestContext() {
    }

    public static RequestContext create(Context context) {
        return new RequestContext();
    }

    public static RequestContext create(FragmentActivity activity) {
        return new RequestContext();
    }

    public void registerListener(AuthorizeListener listener) {
        if (listener == null) throw new IllegalArgumentException("listener must be non-null");
        listeners.add(listener);
    }

    /** Results are handed over when they happen, so there is nothing pending to deliver here. */
    public void onResume() {
    }

    public Set<AuthorizeListener> getListeners() {
        return listeners;
    }
}
