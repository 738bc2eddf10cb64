package app.conversation.data;

import app.conversation.issue.Issue;

import java.util.List;

/**
 * One fetched page of issues; hasMore tells whether older history remains.
 */
public class MessageBatch {
    public final List<Issue> messages;
    public final boolean hasMore;

    public MessageBatch(List<Issue> preparedQuestions, boolean hasMore) {
        this.messages = preparedQuestions;
        this.hasMore = hasMore;
    }
}
