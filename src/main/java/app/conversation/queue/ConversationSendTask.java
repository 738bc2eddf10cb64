/*
 * Finds the issue in the controller's issue queue whose conversationId equals the given id and, if
 * there is one, posts a ConversationSendAction to the controller's service with the suggestions
 * message, title and body.
 */
package app.conversation.queue;

import app.conversation.message.SuggestionsMessage;
import app.conversation.view.ConversationSendAction;
import app.conversation.issue.Issue;
import app.retry.task.BaseTask;

public class ConversationSendTask extends BaseTask {
    public final ConversationController owner;
    public final Long conversationId;
    public final SuggestionsMessage issue;
    public final String title;
    public final String body;

    public ConversationSendTask(ConversationController owner, Long conversationId,
                                SuggestionsMessage issue, String title, String body) {
        this.owner = owner;
        this.conversationId = conversationId;
        this.issue = issue;
        this.title = title;
        this.body = body;
    }

    @Override
    public void run() {
        Issue found = null;
        for (Issue c : owner.issueQueue.all()) {
            // Ids are compared with equals on the boxed Long rather than ==, so equal ids held in
            // distinct objects match; the first match wins, and with no match nothing is posted.
            if (c.conversationId.equals(conversationId)) {
                found = c;
                break;
            }
        }
        if (found != null) {
            owner.service.post(new ConversationSendAction(owner.service, issue, found, title, body));
        }
    }
}
