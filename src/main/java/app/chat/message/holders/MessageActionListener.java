/*
 * Forwards link events from a bound admin date-text message to that renderer's callback, attaching
 * the message to any selected option. The callback is read each time an event fires, so one set
 * after binding still receives events, and a null callback silently drops them.
 */
package app.chat.message.holders;

import app.conversation.message.ChatMessage;
import app.support.conversation.ChatActionHandler;

import app.chat.version.Linkifier.LinkClickListener;

public class MessageActionListener implements LinkClickListener {
    public final ChatMessage message;
    public final AdminDateTextRenderer renderer;

    public MessageActionListener(AdminDateTextRenderer adminDateTextRenderer, ChatMessage chatMessage) {
        this.renderer = adminDateTextRenderer;
        this.message = chatMessage;
    }

    @Override // app.version.Linkify.LinkClickListener
    public void onCancelled() {
        MessageAdapter.MessageCallback messageCallback = this.renderer.callback;
        if (messageCallback != null) {
            ((ChatActionHandler) messageCallback).onCancelled();
        }
    }

    @Override // app.version.Linkify.LinkClickListener
    public void onOptionSelected(String str) {
        MessageAdapter.MessageCallback messageCallback = this.renderer.callback;
        // The message captured at bind time travels with the selected option.
        if (messageCallback != null) {
            ((ChatActionHandler) messageCallback).onOptionSelected(str, this.message);
        }
    }
}
