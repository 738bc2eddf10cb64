package app.conversation.view;

/**
 * A conversation as the support screens show it (an issue, or the view of the conversation the
 * user has open).
 */
public interface ConversationView {
}
