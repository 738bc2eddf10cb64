package app.form;

import app.config.ConfigProvider;
import app.conversation.sync.ConversationSync;

/**
 * What the new-conversation form is built from: the SDK's settings and the user's conversation state.
 */
public class FormState {

    public final ConfigProvider config;
    public final ConversationSync session;

    public FormState(ConfigProvider config, ConversationSync session) {
        this.config = config;
        this.session = session;
    }

    /** The form takes input unless the screen has set it busy (SetBusyTask). */
    public boolean isEnabled() {
        return !session.paused;
    }
}
