package app.conversation.sync;

import app.conversation.ConversationConfig;
import app.conversation.issue.Issue;
import app.user.model.UserProfile2;

/**
 * One user's conversation state: the current conversation, the name and email the new-conversation
 * form starts from, and the user's conversation settings.
 */
public class ConversationSync {
    public final UserProfile2 user;
    public final ConversationConfig conversationConfig = new ConversationConfig();
    public Issue currentIssue;
    public String name;
    public String email;

    public ConversationSync(UserProfile2 user) {
        this.user = user;
    }

    public Issue getCurrentIssue() {
        return currentIssue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
