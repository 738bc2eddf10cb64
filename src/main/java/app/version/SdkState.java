package app.version;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The support SDK's install state: whether install has finished, the application context, the
 * session (an {@link app.session.SdkSession}, also the {@link app.session.CoreApi}) and the
 * platform's components (a {@link sdk.core.common.platform.ComponentProvider}), all set at install.
 */
public final class SdkState {

    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static Context appContext;
    public static Object session;
    public static Object components;

    private SdkState() {
    }
}
