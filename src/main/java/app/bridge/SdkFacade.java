package app.bridge;

import app.session.SdkBridge;

/**
 * The one entry the app's calls (install, start, login, logout) go through: the bridge of the
 * support SDK in use, set before the install task runs.
 */
public final class SdkFacade {

    public static SdkBridge bridge;

    private SdkFacade() {
    }
}
