package app.conversation.queue;

import app.conversation.data.Attachment;

/**
 * The new-conversation screen, as its presenter ({@link ConversationPresenter}) drives it.
 */
public interface ConversationScreen {

    void onAuthFailure();

    /** Shows the conversation just created. */
    void openConversation(long conversationId);

    /** Closes the support screens. */
    void closeAll();

    void refresh();

    /** Shows the form's attachment. */
    void applyMessage(Attachment attachment);

    /** Shows why creating the conversation failed. */
    void showError(Exception e);
}
