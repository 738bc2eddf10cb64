/*
 * Pairs a batch of fetched issues with whether more older history remains; ConversationSyncer
 * stores hasMore as the conversation's more-history flag.
 */
package app.conversation.data;

import app.conversation.issue.Issue;

import java.util.List;

public class MessageBatch {
    public final List<Issue> issues;
    public final boolean hasMore;

    public MessageBatch(List<Issue> issues, boolean hasMore) {
        this.issues = issues;
        this.hasMore = hasMore;
    }
}
