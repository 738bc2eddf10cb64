/*
 * Base for sources that load conversations and their messages from a ConversationStore one page at
 * a time. active starts true and SyncTask clears it after a load yields no messages; both
 * subclasses use selectRecent to pick the newest messages of one conversation.
 */
package app.conversation.source;

import app.conversation.issue.Issue;
import app.conversation.message.ChatMessage;
import sdk.core.common.platform.ConversationStore;
import app.retry.review.ReviewUtils;
import app.session.HelpshiftUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MessageSource {
    public boolean active = true;
    public ConversationStore repository;

    public MessageSource(ConversationStore storageFacade) {
        this.repository = storageFacade;
    }

    /**
     * Sorts the list in place, optionally keeps only messages created before oldestTimestamp, and
     * returns a view of at most remaining of the newest; an empty list or a budget below 1 gives a
     * new empty list.
     */
    public List<ChatMessage> selectRecent(String oldestTimestamp, long remaining, List<ChatMessage> withoutPreissue) {
        if (!HelpshiftUtils.isListEmpty(withoutPreissue) && remaining >= 1L) {
            HelpshiftUtils.sortSections(withoutPreissue);
            if (!HelpshiftUtils.isBlank(oldestTimestamp)) {
                long ts = ReviewUtils.toEpochMillis(oldestTimestamp);
                List<ChatMessage> removed = new ArrayList();
                Iterator fetchedMessages = withoutPreissue.iterator();

                // Keep only the messages created before the given timestamp
                while (fetchedMessages.hasNext()) {
                    ChatMessage seen = (ChatMessage) fetchedMessages.next();
                    // Stops at the first message at or after the cutoff, so everything after it is
                    // dropped; this relies on the sort above.
                    if (ts <= seen.createdAt) {
                        break;
                    }

                    removed.add(seen);
                }

                if (HelpshiftUtils.isListEmpty(removed)) {
                    return new ArrayList();
                }

                withoutPreissue = removed;
            }

            int size = withoutPreissue.size();
            // For 7 messages and remaining 3 the view is indexes 4 to 6; for remaining 10
            // fromIndex clamps to 0 and all 7 are returned.
            int fromIndex = Math.max(0, (int) ((long) size - remaining));
            int toIndex = size;
            return withoutPreissue.subList(fromIndex, toIndex);
        } else {
            return new ArrayList();
        }
    }

    public abstract List<Issue> loadMessages(String oldestTimestamp, String topDate, long remaining);
}
