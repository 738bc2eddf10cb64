package app.conversation;

/**
 * A user's conversation settings component (SdkSession.getAppConfig); it names no call of its own.
 */
public class ConversationConfig {
}
