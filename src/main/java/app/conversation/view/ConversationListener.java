package app.conversation.view;

import app.support.conversation.view.IssueUpdater;

/**
 * The open conversation's side of a sync: it merges what the server sent into what it shows.
 */
public interface ConversationListener extends IssueUpdater {
}
