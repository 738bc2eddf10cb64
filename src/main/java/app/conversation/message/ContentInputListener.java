/*
 * Relays an input widget's callbacks to a TextResponseMessage: each text change is written to the
 * message, saved through the store reached by casting the AppConfig to ComponentProvider, and then
 * announced; index changes and cancellation do nothing.
 */
package app.conversation.message;

import app.sdk.listener.InputListener;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ComponentProvider;

public class ContentInputListener implements InputListener {

    public final TextResponseMessage message;
    public final AppConfig conversation;

    public ContentInputListener(final TextResponseMessage message, final AppConfig conversation) {
        this.message = message;
        this.conversation = conversation;
    }

    // Stores the entered text on the message, persists it and notifies its observers.
    @Override
    public void onTextChanged(final String id, final String text) {
        message.inputText = text;
        ((ComponentProvider) conversation).getConversationStore().saveMessage(message);
        // Notifying after the save means observers see text that has already been stored.
        message.notifyUpdated();
    }

    @Override
    public void onIndexChanged(final String id, final int index) {
    }

    @Override
    public void onCancelled(final String id) {
    }
}
