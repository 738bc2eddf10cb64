package app.conversation.sync;

import java.util.HashMap;
import java.util.Map;

import app.retry.task.SdkContext;
import app.user.model.UserProfile2;

/**
 * The conversation state of each user by local id, made on first use; the current one is the
 * active user's.
 */
public class ConversationSyncs {
    public final SdkContext context;
    private final Map<Long, ConversationSync> syncs = new HashMap<>();

    public ConversationSyncs(SdkContext context) {
        this.context = context;
    }

    public synchronized ConversationSync get(UserProfile2 user) {
        ConversationSync sync = syncs.get(user.userId);
        if (sync == null) {
            sync = new ConversationSync(context.appConfig, context, user);
            syncs.put(user.userId, sync);
        }
        return sync;
    }

    public ConversationSync getCurrent() {
        return get(context.userRepository.getCurrentUser());
    }
}
