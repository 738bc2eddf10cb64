package app.support.conversation.view;

import app.conversation.message.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * What a sync changes in a stored conversation's messages: the messages to insert and those to
 * update.
 */
public class MessageDiff {

    public final List<ChatMessage> newMessages = new ArrayList<>();
    public final List<ChatMessage> updatedMessages = new ArrayList<>();
}
