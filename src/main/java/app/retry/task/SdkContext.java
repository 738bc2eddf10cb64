package app.retry.task;

import android.content.Context;

import app.session.LocaleStore;

/**
 * The support code's shared context: executors, analytics, the auth-failure handler and the
 * stores the domain objects reach through it. The application context and the installed core are
 * kept statically, set at install.
 */
public class SdkContext {

    public static Context appContext;
    /** The installed core (a {@link app.session.CoreApi}). */
    public static Object core;

    public LocaleStore localeStore;
}
