/*
 * Message source for one conversation looked up by id. loadMessages returns a one-element list
 * with that conversation and its newest messages older than topDate, up to remaining, or a new
 * empty list when the store has no such conversation.
 */
package app.conversation.source;

import app.conversation.issue.Issue;
import sdk.core.common.platform.ConversationStore;
import app.session.HelpshiftUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleConversationSource extends MessageSource {
    public Long conversationId;

    public SingleConversationSource(ConversationStore database, Long conversationId) {
        super(database);
        this.conversationId = conversationId;
    }

    @Override
    public List<Issue> loadMessages(String oldestTimestamp, String topDate, long remaining) {
        final Issue issue = this.repository.getConversationById(this.conversationId);
        if(issue == null) {
            return new ArrayList();
        } else {
            final List messages = (List) this.repository.getMessages(this.conversationId).value;
            // oldestTimestamp is not used here: topDate is the cutoff and remaining caps how many
            // of the newest messages are kept.
            final List sorted = this.selectRecent(topDate, remaining, messages);

            issue.setMessages(sorted);
            HelpshiftUtils.sortSections(issue.messages);
            return Collections.singletonList(issue);
        }
    }
}
