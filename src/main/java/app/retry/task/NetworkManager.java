package app.retry.task;

/**
 * The session's network component (SdkSession.network); requests go out through ApiClient and the
 * HTTP transport, so this holds nothing of its own.
 */
public class NetworkManager {
}
