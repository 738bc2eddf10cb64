package sdk.core.common.platform;

/**
 * The components of the Android platform: stores, DAOs and the clock correction.
 */
public interface ComponentProvider {

    TimeSync getTimeSync();

    ConversationStore getConversationStore();

    /** Whether the platform's config has been fetched, so the support screens can work. */
    boolean isReady();
}
