/*
 * Holds an agent's FAQ suggestion message: its text, the suggested questions and their source. It
 * is always built as an admin message of type FAQ_LIST, and messageText is also passed as the base
 * body.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * An agent's message that suggests FAQ questions: its text, the questions (each with its title,
 * publish id and language) and where the suggestions came from.
 */
public class SuggestionsMessage extends ChatMessage {

    public static class Suggestion {
        public final String text;
        public final String publishId;
        public final String language;

        public Suggestion(String text, String publishId, String language) {
            this.text = text;
            this.publishId = publishId;
            this.language = language;
        }
    }

    public String messageText;
    public List<Suggestion> suggestions;
    public String source;

    public SuggestionsMessage(String serverId, String localId, String authorName, long createdAt, String messageText,
                              List<Suggestion> suggestions, String source) {
        super(localId, authorName, createdAt, messageText, true, MessageType.FAQ_LIST);
        this.serverId = serverId;
        this.messageText = messageText;
        this.suggestions = suggestions;
        this.source = source;
    }

    public SuggestionsMessage(SuggestionsMessage message) {
        super(message);
        this.messageText = message.messageText;
        // The copy gets its own list, so adding or removing suggestions on either message leaves
        // the other's list unchanged; the Suggestion objects, whose fields are final, are shared.
        this.suggestions = new ArrayList<>(message.suggestions);
        this.source = message.source;
    }
}
