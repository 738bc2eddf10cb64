/*
 * Sync task over all of a user's conversations, reading them through a DatabaseMessageSource on
 * the store; it syncs while that source is active or the syncer reports more server history.
 */
package app.conversation.source;

import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ComponentProvider;
import app.user.model.UserProfile2;

public class InitialSync extends SyncTask {
    public InitialSync(AppConfig appConfig, UserProfile2 conversationKey, ConversationSyncer syncer, long windowSize) {
        super(new DatabaseMessageSource(conversationKey, ((ComponentProvider)appConfig).getConversationStore()), syncer, windowSize);
    }

    @Override
    public boolean shouldSync() {
        return this.source.active || this.syncer.shouldRefresh();
    }
}
