/*
 * Forwards link taps and link failures from a linkified suggestion text to the adapter's callback,
 * as a ChatActionHandler; a tap is passed on with its URL and the message. The callback is read
 * from the adapter at each event, and nothing happens while it is null.
 */
package app.chat.message.holders;

import app.conversation.message.ChatMessage;
import app.support.conversation.ChatActionHandler;
import app.chat.version.Linkifier;

public class SuggestionCallbackListener implements Linkifier.LinkClickListener {
    public final AdminSuggestionsAdapter adapter;
    public final ChatMessage message;

    public SuggestionCallbackListener(AdminSuggestionsAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onLinkClick(String url) {
        if (adapter.callback != null) {
            ((ChatActionHandler)adapter.callback).handleLinkClick(url, message);
        }
    }

    @Override
    public void onLinkFailed() {
        if (adapter.callback != null) {
            ((ChatActionHandler)adapter.callback).handleLinkFailed();
        }
    }
}
