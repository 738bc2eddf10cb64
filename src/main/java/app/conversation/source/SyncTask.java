/*
 * Base for sync tasks, pairing a MessageSource with a ConversationSyncer and a window size.
 * Subclasses decide in shouldSync whether a server sync is needed. deactivateIfEmpty clears the
 * source's active flag after a load returns no conversations or no messages, which makes
 * shouldSync fall back to the syncer.
 */
package app.conversation.source;

import app.conversation.issue.Issue;
import app.session.HelpshiftUtils;

import java.util.Iterator;
import java.util.List;

public abstract class SyncTask {
    public final MessageSource source;
    public final ConversationSyncer syncer;
    public final long window;

    public SyncTask(MessageSource storage, ConversationSyncer syncer, long threshold) {
        this.source = storage;
        this.syncer = syncer;
        this.window = threshold;
    }

    public abstract boolean shouldSync();

    public final void deactivateIfEmpty(List<Issue> questions) {
        if (HelpshiftUtils.isListEmpty(questions)) {
            this.source.active = false;
        }

        int size = 0;

        Issue q;
        // Sums the message counts of all issues, so a list of conversations that all have zero
        // messages also deactivates the source.
        for (Iterator iterator = questions.iterator(); iterator.hasNext(); size = size + q.messages.size()) {
            q = (Issue) iterator.next();
        }

        if (size == 0) {
            this.source.active = false;
        }

    }
}
