/*
 * Link-click listener tied to one chat message that passes option picks and cancellations from the
 * Linkifier on to the ChatActionHandler behind the renderer's callback.
 */
package app.chat.message.holders;

import app.conversation.message.ChatMessage;
import app.support.conversation.ChatActionHandler;
import app.chat.version.Linkifier;

public class ConversationCallbackAdapter implements Linkifier.LinkClickListener {

    public final AdminTextRenderer adapter;

    public final ChatMessage message;

    public ConversationCallbackAdapter(final AdminTextRenderer adapter, final ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onOptionSelected(final String optionText) {
        // Both methods do nothing while the callback is null. The chosen option text is always
        // paired with the message this listener was built for.
        if (this.adapter.callback != null) {
            ((ChatActionHandler) this.adapter.callback).onMessageOptionSelected(optionText, this.message);
        }
    }

    @Override
    public void onCancelled() {
        if (this.adapter.callback != null) {
            ((ChatActionHandler) this.adapter.callback).onMessageOptionCancelled();
        }
    }

}
