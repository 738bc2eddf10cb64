package sdk.core.common.platform;

/**
 * The components of the Android platform: stores, DAOs and the clock correction.
 */
public interface ComponentProvider {

    TimeSync getTimeSync();

    ConversationStore getConversationStore();
}
