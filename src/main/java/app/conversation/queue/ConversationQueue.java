package app.conversation.queue;

import java.util.List;

import app.conversation.issue.Issue;

/**
 * The user's conversations behind the conversation screen, oldest first; the newest is the one on
 * screen. Disabled, the screen shows no conversation until it is filled again.
 */
public class ConversationQueue {
    public final Object conversation;
    public final List<Issue> issues;
    public boolean enabled = true;

    public ConversationQueue(ConversationController conversation, List<Issue> issues) {
        this.conversation = conversation;
        this.issues = issues;
    }

    public List<Issue> all() {
        return issues;
    }

    /** The conversation on screen, or null when there is none. */
    public Issue current() {
        return !enabled || issues.isEmpty() ? null : issues.get(issues.size() - 1);
    }

    public void clear() {
        issues.clear();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
