package app.session;

/**
 * The support session as the install knows it (SdkSession); it names no call of its own.
 */
public interface SessionListener {
}
