package sdk.core.common.platform;

/**
 * The platform the support code runs on, handed to requests, stores and view models: the install's
 * domain and app id. The Android platform also provides the components (see
 * {@link ComponentProvider}), which callers cast to.
 */
public interface AppConfig {

    /** The support server's host name, given at install. */
    String getDomain();

    /** The app's id on the support server, given at install. */
    String getAppId();
}
