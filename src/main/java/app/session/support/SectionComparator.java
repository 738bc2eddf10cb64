package app.session.support;

import app.conversation.message.ChatMessage;

import java.util.Comparator;

/**
 * Orders messages by creation time, oldest first.
 */
public class SectionComparator implements Comparator<ChatMessage> {

    @Override
    public int compare(ChatMessage first, ChatMessage second) {
        return Long.compare(first.createdAt, second.createdAt);
    }
}
