package sdk.core.common.platform;

/**
 * The platform the support code runs on, handed to requests, stores and view models: the install's
 * domain and app id, and the components it provides (stores, clock correction).
 */
public interface AppConfig extends ComponentProvider {

    /** The support server's host name, given at install. */
    String getDomain();

    /** The app's id on the support server, given at install. */
    String getAppId();
}
