package app.session.data.session;

/**
 * The support session's settings that outlive a screen.
 */
public class SessionStore {
}
