/*
 * Immutable holder of a conversation id, its messages, an open flag and a nullable resolved flag.
 * The constructor's parameter names differ from the fields they fill, so match arguments by
 * position.
 */
package app.conversation.data;

import app.conversation.issue.Issue;

import java.util.List;

public class MessageResult {
    public final String conversationId;
    public final List<Issue> messages;
    public final boolean open;
    public final Boolean resolved;

    public MessageResult(String alertId, List<Issue> preparedQuestions, boolean hide, Boolean confirmButtonVisible) {
        this.conversationId = alertId;
        this.messages = preparedQuestions;
        this.open = hide;
        this.resolved = confirmButtonVisible;
    }
}
