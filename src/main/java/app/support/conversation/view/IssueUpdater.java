package app.support.conversation.view;

import app.conversation.issue.Issue;
import app.conversation.message.ChatMessage;

import java.util.List;

/**
 * Merges the server's messages of a conversation into the stored one, noting in the diff which
 * messages are new and which changed.
 */
public interface IssueUpdater {

    void mergeMessages(Issue issue, boolean fromServerSync, List<ChatMessage> messages, MessageDiff diff);
}
