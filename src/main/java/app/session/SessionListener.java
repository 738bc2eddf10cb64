package app.session;

import app.lifecycle.LifecycleListener;

/**
 * The support session as the install knows it (SdkSession): told of the app's sessions, i.e. when the app comes to the
 * foreground and goes to the background (through LifecycleDispatcher, on the SDK's worker thread).
 */
public interface SessionListener extends LifecycleListener {
}
