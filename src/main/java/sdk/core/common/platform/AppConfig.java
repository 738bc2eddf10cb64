package sdk.core.common.platform;

/**
 * The platform the support code runs on, handed to requests, stores and view models: the install's
 * domain and app id, and the components it provides (stores, clock correction). The Android
 * platform is a {@link ComponentProvider}, which callers cast to for its other parts.
 */
public interface AppConfig {

    /** The support server's host name, given at install. */
    String getDomain();

    /** The app's id on the support server, given at install. */
    String getAppId();

    TimeSync getTimeSync();

    ConversationStore getConversationStore();

    /** Whether the platform's config has been fetched, so the support screens can work. */
    boolean isReady();
}
