package sdk.core.common.platform;

/**
 * The platform's store of the server config; the Android one also serializes analytics events
 * (see {@link EventSerializer}).
 */
public interface ConfigStore {
}
