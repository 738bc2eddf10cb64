package app.sdk.conversation.view;

import java.util.Map;

import app.conversation.issue.Issue;

/**
 * The conversations a list shows: which of them stay in it (the open ones), and the stored values,
 * among them the cutoff (under settings.key) before which messages are left out.
 */
public class ConversationContext {
    public final Map<String, String> strings;
    public final Settings settings;

    public ConversationContext(Map<String, String> strings, Settings settings) {
        this.strings = strings;
        this.settings = settings;
    }

    /** An open conversation stays in the list. */
    public boolean matches(Issue issue) {
        return !issue.isIssueClosed();
    }

    /** Where the stored values keep the cutoff. */
    public static class Settings {
        public final String key;

        public Settings(String key) {
            this.key = key;
        }
    }
}
